package com.cynotix.Persistence;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface LoadingContext
{
     public boolean isElementPresent(String iElementType, String iRID);

     public LoadingContext doGetObjectPlace(String iObjectName, String iParameters);

     public boolean doRemoveObject(String iObjectName, String iParameters);

     public List listObjects(String iParameters);

     public boolean doesObjectExists(String iName,String iParams);

     public String load(String iFieldName);

     public VectorLoader getVectorLoader(String iElementeType, String iCollectionName, String iIndexName);

     public String getProperty(String iName, String iProperty, String iDefaultValue); 
     
     public Long loadLong(String iFieldName);

     public Integer loadInteger(String iFieldName);

     public Double loadDouble(String iFieldName);

     public Date loadDate(String iFieldName);

     public LoadingContext getBranch(String iName);


     /**
       * Create a Date Array Loader
      */
     public Date [] loadArrayDate(String iCollectionName); 

     /**
       * Create a String Array Loader
      */
     public String[] loadArrayString(String iCollectionName); 

     /**
       * Create a Long Array Loader
      */
     public Long[] loadArrayLong(String iCollectionName); 

     /**
       * Create a Double Array Loader
      */
     public Double[] loadArrayDouble(String iCollectionName); 

     /**
       * Create a long Array Loader
      */
     public long[] loadArraylong (String iCollectionName); 

     /**
       * Create an double Array Loader
      */
     public double[] loadArraydouble (String iCollectionName); 


     /**
       * Create a Integer Array Loader
      */
     public Integer[] loadArrayInteger (String iCollectionName); 

     /**
       * Create a Map Loader
      */
     public Map loadMap (String iCollectionName); 

     /**
       * Create an double Map Loader
      */
     public Map loadMapOfDouble (String iCollectionName); 

     public Boolean loadBoolean(String iFieldName);

     public void release();
};
