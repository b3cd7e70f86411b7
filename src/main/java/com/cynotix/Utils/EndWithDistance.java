package com.cynotix.Utils;

public class EndWithDistance implements Distance{

  private String mReference;

  
  /**
   * Compute the distance of two words relatively to the end of the words. Walking both words from their
   * ends, each pair of equal characters adds 2, each pair of characters equal only when ignoring case adds 1,
   * and the walk stops at the first pair that differs.
   * <p>
   * A case:
   * <ul>
   * <li> distance("Avian","Piranha")        => 0 </li>
   * <li> distance("ente","dent") => 0 </li>
   * <li> distance("Ent","dent") => 5 </li>
   * </ul>
   * </p>
   * @param iS1 the first word to compare
   * @param iS2 the second word to compare
   * @return the distance of those strings based on how they end one together, 0 if one of them is null.
   */
  public static final int endDistance(String iS1, String iS2){ 
    
    if (iS1 != null && iS2 != null){
      int lDistance = 0;
      
      for (int i=iS1.length()-1,j=iS2.length()-1;0<=i && 0<=j;--i,--j){
        char lChar1 = iS1.charAt(i);
        char lChar2 = iS2.charAt(j);
        if (lChar1 == lChar2)
          lDistance += 2;
        else if (Character.toUpperCase(lChar1) == Character.toUpperCase(lChar2))
          ++lDistance;
        else 
          return lDistance;
      }
      return lDistance;
    }
    return 0;
  }

  public EndWithDistance(String iString) {
    mReference = iString;
  }

  @Override
  public int distance(Object iOther) {
    return endDistance(mReference, (String) iOther);
  }

  @Override
  public boolean isNatural() {
    return false;
  }
}
