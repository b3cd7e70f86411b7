package com.cynotix.Utils;

import com.cynotix.Log.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers for ISO date strings and for approximate time arithmetic. Each getter returns a
 * new formatter, so callers never share an instance unless they keep one themselves.
 */
public final class DateUtilities {
  
  private DateUtilities() {
    
  }

  /**
   * getISODateTimeFormat.
   * <p>
   * <b>Note 1:</b> SimpleDateFormat is not thread safe, so the user have to take care on how to
   * use this instance
   * </p>
   * 
   * @return a SimpleDateFormat allowing the transformation between Date and ISO String
   */
  public static SimpleDateFormat getISODateTimeFormat() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  }

  /**
   * getISOTimeFormat.
   * <p>
   * <b>Note 1:</b> SimpleDateFormat is not thread safe, so the user have to take care on how to
   * use this instance
   * </p>
   * 
   * @return a SimpleDateFormat allowing the transformation between Date and ISO String with hour
   *         only
   */
  public static SimpleDateFormat getISOTimeFormat() {
    return new SimpleDateFormat("HH:mm:ss");
  }

  /**
   * This method provides the datetime format with a 'T' separator between date and time.
   * @return a SimpleDateFormat for "yyyy-MM-dd'T'HH:mm:ss"
   */
  public static SimpleDateFormat getISODateTimeFormatT() {
    return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
  }

  /**
   * getISODateFormat.
   * <p>
   * <b>Note 1:</b> SimpleDateFormat is not thread safe, so the user have to take care to who how
   * to use this instance
   * </p>
   * 
   * @return a SimpleDateFormat allowing the transformation between Date and ISO String for day
   *         only
   */
  public static SimpleDateFormat getISODateFormat() {
    return new SimpleDateFormat("yyyy-MM-dd");
  }

  
  /**
   * getBestFormat. The formats are tried in this order:
   * 
   * <pre>
   * <li>{@link #getISODateTimeFormat()}</li>
   * <li>{@link #getISODateTimeFormatT()}</li>
   * <li>{@link #getISODateFormat()}</li>
   * </pre>
   * 
   * @param iDate the date string to parse
   * @return the best ISO format able to parse the given string
   * @throws ParseException if none of the formats can parse the string
   */
  public static SimpleDateFormat getBestFormat(String iDate) throws ParseException {
    try {
  
      // Formats are tried from the longest to the shortest because parse(String) may stop before
      // the end of the text. The date-only pattern would also accept "2008-09-27 16:10:20" and
      // drop the time.
      getISODateTimeFormat().parse(iDate);
      return getISODateTimeFormat();
    }
    catch (ParseException e) {
      
      try {
        getISODateTimeFormatT().parse(iDate);
        return getISODateTimeFormatT();
      } catch (ParseException lException) {
      
        // This call is not guarded, so when the date-only pattern fails too, its ParseException is
        // the one the caller receives.
        getISODateFormat().parse(iDate);
        return getISODateFormat();
      }
    }
  }

  /**
   * Returns null, after logging, for a null, blank or unparsable argument. Both the parse and the
   * Calendar use the default time zone.
   */
  public static Calendar stringToCalendar(String iDate, String iPattern) {
    if (iDate == null || iPattern == null) {
      Log.error("DateUtilities.stringToCalendar, null parameter(s)");
      return null;
    }
    if (iDate.trim().equals("") || iPattern.trim().equals("")) {
      Log.error("DateUtilities.stringToCalendar, empty parameter(s)");
      return null;
    }
    try {
      SimpleDateFormat lSimpleDateFormat = new SimpleDateFormat(iPattern);
      Calendar lCalendar = Calendar.getInstance();
      Date lFormatedDate = lSimpleDateFormat.parse(iDate);
      lCalendar.setTime(lFormatedDate);
      return lCalendar;
    }
    catch (ParseException iExc) {
      Log.error(iExc);
      return null;
    }
  }

  /**
   * Changes the default time zone of the whole JVM, and only when the current default observes
   * daylight saving. The first id from getAvailableIDs without daylight saving is given the
   * current raw offset and installed, so the offset stays at standard time all year. Nothing
   * changes if no such id exists.
   */
  public static void disablelDayLightSaving () {
    if (TimeZone.getDefault().useDaylightTime()) {
      int lRawOffset = TimeZone.getDefault().getRawOffset();
      String[] lTzIds = TimeZone.getAvailableIDs();
      for (String lTzId : lTzIds) {
        if (!TimeZone.getTimeZone(lTzId).useDaylightTime()) {
          TimeZone lNewTimeZone = TimeZone.getTimeZone(lTzId);
          lNewTimeZone.setRawOffset(lRawOffset);
          TimeZone.setDefault(lNewTimeZone);
          return;
        }
      }
    }
  }

  /**
   * isoStringToDate : employs the format given by getBestFormat() to decode an ISO date
   * String into a Date.
   * 
   * @param iDate : any ISO date String; for example 2008-09-27, 2008-09-27 16:10:20 is also
   *        accepted.
   * @return <p>
   *         The Date pointing to the date represented by iDate. If iDate was specified without
   *         a time, the returned date will denote noon. To compare two dates, the best way is
   *         to use the compareTo method.
   *         </p>
   * @throws ParseException
   */
  public static Date isoStringToDate(String iDate) throws ParseException {
    // Any letter except 'T' is rejected before parsing. parse(String) may stop at the first unused
    // character, so trailing text such as "2008-09-27abc" would otherwise be accepted.
    Pattern lPatternAlphabetical = Pattern.compile(".*[a-zA-Z&&[^T]].*");
    Matcher lMatcher = lPatternAlphabetical.matcher(iDate);
    if (lMatcher.matches()){
      throw new ParseException("Invalid date format: "+iDate,-1);
    }

    SimpleDateFormat lFormat = getBestFormat(iDate);
    Date lDate = null;
    // SimpleDateFormat.equals compares patterns, which tells a date-only string from one carrying
    // a time.
    if (lFormat.equals(getISODateFormat())) {
      lDate = lFormat.parse(iDate);
      // Date-only values are set to noon in the default time zone, so "2008-09-27" compares equal
      // to "2008-09-27 12:00:00".
      lDate.setHours(12);
      return lDate;
    }
    else {
      return lFormat.parse(iDate);
    }
  }

  /**
   * Compare two dates given in ISO format.
   * <p>
   * <b>Note: </b>This method could be called many time, if you want better performance, please use
   * the isoStringToDate method
   * </p>
   * 
   * @param iDateA : any ISO date String
   * @param iDateB : any ISO date String
   * @return <li>a negative number if dateA is before dateB</li>
   *         <li>a positive number if dateA is after dateB</li>
   *         <li>O if dataA and dateB are the same</li> <B>Note : Do not rely on sign value, only
   *         test for positive, negative or equals to zero.</B>
   * @throws ParseException
   */
  public static int compareISODate(String iDateA, String iDateB) throws ParseException {

    // Both strings go through isoStringToDate, so the two formats may be mixed, and the noon rule
    // applies to date-only values.
    Date lDateA = DateUtilities.isoStringToDate(iDateA);
    Date lDateB = DateUtilities.isoStringToDate(iDateB);
    return lDateA.compareTo(lDateB);



  }

  
  /**
   * Output is in GMT, while isoStringToDate parses in the default zone. Unless the default zone is
   * GMT, a round trip shifts the value by the local offset.
   */
  public static String fromDatetoISOString(Date iDate){
    return fromDatetoISOStringGMT(iDate,getISODateTimeFormat());
  }

  /**
   * Creates an ISO string with a 'T' separator from a date.
   * @param iDate the date to format
   * @return <p>
   *         A String in this format of the given date: 2008-01-01T16:10:20
   *         </p>
   */
  public static String fromDatetoISOStringT(Date iDate) {
    return fromDatetoISOStringGMT(iDate, getISODateTimeFormatT());
  }
  
  /**
   * WARNING: time computations depend on the local user offset.
   */
  private static String fromDatetoISOStringGMT(Date iDate,SimpleDateFormat iFormat){
    return fromDatetoISOString(iDate,iFormat,TimeZone.getTimeZone("GMT"));
  }

  public static String fromDatetoISOString(long iDate, TimeZone iTimeZone) {
    return fromDatetoISOString(new Date(iDate), getISODateTimeFormat(), iTimeZone);
  }  
  
  public static String fromDatetoISOString(Date iDate,SimpleDateFormat iFormat, TimeZone iTimeZone){
    // The format is cloned so that setting its zone leaves the caller's instance untouched.
    SimpleDateFormat lFormat = (SimpleDateFormat) iFormat.clone();
    lFormat.setTimeZone(iTimeZone);
    return lFormat.format(iDate);
  }

  /**
   * Tells how many days are between the both dates.
   * @param iDate1 the start of the timeframe
   * @param iDate2 the end of the timeframe
   * @return the number of X.00:00:00.XXX time between the both dates.
   */
  public static int getDaysBetweenDates(Date iDate1, Date iDate2){
    // A day is 86,400,000 ms. The result is truncated toward zero, so 47 hours gives 1, and it is
    // negative when iDate2 precedes iDate1.
    final long lMillsPerDay =  1000L * TimeUnit.DAY.getSecondCount();
    return (int) ((iDate2.getTime() - iDate1.getTime()) / lMillsPerDay);
  }

  interface TimeFrame{
    /**
     * Tells the minimum time period that can describe this timeframe.
     */
    public TimeSpan[] getTimeSpan();
    /**
     * Returns the date denoting the begin of this timeframe.
     */
    public Date getStartDate();
    /**
     * Returns the date denoting the end of this timeframe.
     */
    public Date getEndDate();
    
  }

  /**
   * A time unit represents a time duration with a granularity.
   * The following time units and their approximative length are defined:
   * <ul>
   * <li>second  </li>
   * <li>minute  </li>
   * <li>hour    </li>
   * <li>day     </li>
   * <li>week    </li>
   * <li>month   </li>
   * <li>quarter </li>
   * <li>year    </li>
   * </ul>
   * These time units are the foundation of the {@link TimeSpan} semantic, where an amount
   * of such units gives a span of time.
   */
  public enum TimeUnit {
    /**
     * Each constant can only use constants declared before it, so the order runs from smallest to
     * largest and must stay that way. getFriendlyTimeAmount also relies on that order through
     * values(). MONTH is fixed at 31 days, so QUARTER is 93 days and YEAR is 372 days (32,140,800
     * s).
     */
    SECOND(0,59,1)
    ,MINUTE(0,59,SECOND.getSecondCount() * 60)
    ,HOUR(0,23,MINUTE.getSecondCount() * 60)
    ,DAY(1,31,HOUR.getSecondCount() * 24)
    ,WEEK(1,Long.MAX_VALUE,DAY.getSecondCount() * 7)
    ,MONTH(1,12,DAY.getSecondCount() * 31)
    ,QUARTER(1,Long.MAX_VALUE,MONTH.getSecondCount() * 3)
    ,YEAR(0,Long.MAX_VALUE,MONTH.getSecondCount() * 12);
    
    private final long mSecondCount;
    private final long mMin,mMax;
    
    private TimeUnit( long iMinValue,long iMaxValue,long iSecondCount){
      mSecondCount = iSecondCount;
      mMin = iMinValue;
      mMax = iMaxValue;
    }
    
    public long getSecondCount(){ return mSecondCount; }
    public long getMinimum(){ return mMin;  }
    public long getMaximum(){ return mMax;  }
    
    /**
     * Returns the units that are usable to describe time periods in a natural language:
     * <ul>
     * <li>second  </li>
     * <li>minute  </li>
     * <li>hour    </li>
     * <li>day     </li>
     * <li>month   </li>
     * <li>year    </li>
     * </ul>
     */
    public static TimeUnit[] getNaturalUnits(){ return new TimeUnit[]{SECOND,MINUTE,HOUR,DAY,MONTH,YEAR};}
  };
  
  /**
   * A basic time period description.
   * <p>
   * A TimeSpan describes a time period (a length of a moment): it is described by
   * the number of units of the unit (for example 2 days or 18 hours)
   * <br>
   * A TimeSpan only gives a length of a duration... nothing more.
   */
  public static class TimeSpan{
    
  
    private final TimeUnit mUnit;
    private final long mDuration;
    
    public TimeSpan( TimeUnit iUnit,long iLength ){
      mUnit = iUnit;
      mDuration = iLength;
    }
    
    public TimeUnit getUnit(){
      return mUnit;
    }
    
    public long getDuration(){
      return mDuration;
    }
    
    /**
     * The product is not range-checked: a YEAR duration above about 2.87e11 wraps around the long
     * range.
     */
    public long getSecondCount(){
      return getDuration() * getUnit().getSecondCount();
    }

    @Override
    public String toString(){
      return mDuration + " " + getUnit();
    }

    @Override
    public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + (int) (mDuration ^ (mDuration >>> 32));
      result = prime * result + ((mUnit == null) ? 0 : mUnit.hashCode());
      return result;
    }

    /**
     * Unit and duration are compared as given, so 1 DAY and 24 HOUR are not equal even though
     * their getSecondCount values match.
     */
    @Override
    public boolean equals(Object obj) {
      if (this == obj)
        return true;
      if (obj == null)
        return false;
      if (getClass() != obj.getClass())
        return false;
      TimeSpan other = (TimeSpan) obj;
      if (mDuration != other.mDuration)
        return false;
      if (mUnit != other.mUnit)
        return false;
      return true;
    }

    
  }
  
  /** 
   * Splits the total length of the given time periods over the allowed units, from the largest
   * unit to the smallest one. Each unit takes as many whole units as fit in what remains; units
   * that would get less than one are left out of the result.
   * @param iAllowTimePeriodUnits the units to project on, ordered from the smallest to the largest
   * @param iTimePeriods the time periods to convert
   * @return all periods of time separated according to the allowed time units
   */
  public static TimeSpan[] getFriendlyTimeAmount(TimeUnit[] iAllowTimePeriodUnits,TimeSpan... iTimePeriods) {
    List<TimeSpan> lList = new ArrayList<TimeSpan>();
    long lTotalLengthInSecond = 0;
    for (TimeSpan lPeriod : iTimePeriods){
      lTotalLengthInSecond += lPeriod.getSecondCount();
    }
    TimeSpan lSecondTimePeriod = new TimeSpan(TimeUnit.SECOND,lTotalLengthInSecond);
    // The array is walked from the end, so iAllowTimePeriodUnits must run from the smallest to the
    // largest unit. With TimeUnit.values() and 90,000 s, YEAR down to WEEK give 0 and are skipped,
    // DAY takes 1 leaving 3,600 s, and HOUR takes 1 leaving 0, so the result is [1 DAY, 1 HOUR].
    // Anything below the smallest allowed unit is dropped, and an empty or negative total gives an
    // empty array.
    for (int i = iAllowTimePeriodUnits.length-1;0<=i;--i){
      TimeSpan lPeriod = DateUtilities.convert(iAllowTimePeriodUnits[i], lSecondTimePeriod);
      if (1 <= lPeriod.getDuration()){
        lList.add(lPeriod);
        lSecondTimePeriod = new TimeSpan(TimeUnit.SECOND,lSecondTimePeriod.getSecondCount() - lPeriod.getSecondCount());
      }
    }
    return lList.toArray(new TimeSpan[0]);
  }


  public static TimeSpan[] getFriendlyTimeAmount(TimeSpan... iTimePeriods) {
    return getFriendlyTimeAmount(TimeUnit.values(),iTimePeriods);
  }
  
  public static enum TimeReferenceType{
    START,END;
  }


  public static SpanTimeFrame createTimeFrame( Date iReferenceDate, TimeReferenceType iReferenceType,TimeSpan... iTimeSpan) {
    return new SpanTimeFrame( iReferenceDate, iReferenceType, iTimeSpan );
  }
  
  public static BoundedTimeFrame createTimeFrame( Date iStart, Date iEnd ){
    return new BoundedTimeFrame(iStart,iEnd);
  }
  
  /**
   * Convert a time period to another.
   * <p>
   * <b>Note:</b> the conversion is estimated during the conversion: you wanna convert 36 hours in 
   * days, what is the resulting length? The method returns a TimePeriod with a duration of 1 (day), but
   * you know what it really means: approximately 1 day + 12 hours.
   * </p>
   * @param iTgtUnit the new units of the given time period
   * @param iTimePeriod the time period to convert
   * @return the TimePeriod equivalent to the given one by measuring it with the given units.
   */
  public static TimeSpan convert(TimeUnit iTgtUnit,TimeSpan iTimePeriod) {
    long lConvertedLength = iTimePeriod.getDuration();
    // A same-unit span is copied without going through seconds, which avoids the multiplication.
    if (iTimePeriod.getUnit().equals(iTgtUnit)){
      return new TimeSpan(iTgtUnit,iTimePeriod.getDuration());
    }
    else{
      long lSrcLengthInSecond = iTimePeriod.getSecondCount();
      // Integer division truncates: 36 HOUR is 129,600 s, which gives 1 DAY.
      lConvertedLength = lSrcLengthInSecond / iTgtUnit.getSecondCount();
    }
    return new TimeSpan(iTgtUnit,lConvertedLength);
  }

  /**
   * Convert some time periods into a corresponding length using a target unit.
   * <p>
   * <b>Note:</b> the conversion is estimated during the conversion: you wanna convert 36 hours in 
   * days, what is the resulting length? The method returns a TimePeriod with a duration of 1 (day), but
   * you know what it really means: approximately 1 day + 12 hours.
   * </p>
   * @param iTgtUnit the unit of the result
   * @param iSpan the time periods to convert and sum
   * @return the sum of the converted lengths, measured with the given unit
   */
  public static TimeSpan convert(TimeUnit iTgtUnit, TimeSpan... iSpan) {
    long lTotalLength = 0;
    // Each span is truncated before summing, so 12 HOUR plus 12 HOUR converted to DAY gives 0, not
    // 1.
    for (TimeSpan lSpan : iSpan){
      lTotalLength += convert(iTgtUnit, lSpan).getDuration();
    }
    return new TimeSpan(iTgtUnit,lTotalLength);
  }
  
  public static class BoundedTimeFrame implements TimeFrame{

    private Date mStart,mEnd;
    public BoundedTimeFrame( Date iStart, Date iEnd ){ mStart = iStart;mEnd= iEnd;}
    
    
    @Override
    public TimeSpan[] getTimeSpan() {
      // The result is in whole seconds, truncated toward zero, and negative when the end precedes
      // the start.
      long lSeconds = (mEnd.getTime() - mStart.getTime()) / 1000;
      return new TimeSpan[]{new TimeSpan(TimeUnit.SECOND,lSeconds)};
    }

    @Override
    public Date getStartDate() {
      return mStart;
    }

    @Override
    public Date getEndDate() {
      return mEnd;
    }
    
    
  }

  
  /**
   * Spans are applied one after another with calendar rules, so a MONTH here follows the real
   * month length rather than the 31 days used by convert. The duration is cast to int before it is
   * multiplied by iCoef, so durations beyond the int range wrap.
   */
  public static Date shiftDate(Date iDate, int iCoef, TimeSpan... iAmount) {
    Calendar lCalendar = SpanTimeFrame.getCalendar();
    lCalendar.setTime(iDate);
    for (TimeSpan lAmount : iAmount){
      // Calendar has no week or quarter field, so 2 WEEK becomes 14 DAY and 1 QUARTER becomes 3
      // MONTH. Both conversions are exact because those units are defined as whole multiples.
      lAmount = SpanTimeFrame.getUsableForCalendar(lAmount);
      lCalendar.add(SpanTimeFrame.getCalendarField(lAmount.getUnit()),(int)lAmount.getDuration() * iCoef);
    }
    return lCalendar.getTime();
  }

  
  public static class SpanTimeFrame implements TimeFrame{
    private Date mReferenceDate;
    private TimeSpan[] mSpan;
    private TimeReferenceType mReferenceType;
    public SpanTimeFrame( Date iReferenceDate,TimeReferenceType iReference,TimeSpan... iSpan){
      mSpan = iSpan;
      mReferenceDate = iReferenceDate;
      mReferenceType = iReference;
    }
    
    @Override
    public TimeSpan[] getTimeSpan(){ return mSpan; }
    
    @Override
    public Date getStartDate(){
      if ( mReferenceType == TimeReferenceType.START) return mReferenceDate;
      // With an END reference the start lies before the reference date, so the spans are applied
      // with a factor of -1.
      return shiftDate(mReferenceDate,-1,mSpan);
    }

    @Override
    public Date getEndDate() {
      if (mReferenceType == TimeReferenceType.END) return mReferenceDate;
      return shiftDate(mReferenceDate,1,mSpan);
    }

    /**
     * Each call creates a new calendar in the default zone and locale.
     */
    protected static Calendar getCalendar(){return new GregorianCalendar();}

    private static TimeSpan getUsableForCalendar( TimeSpan iAmount ){
      if (iAmount.getUnit() == TimeUnit.WEEK)
      return convert(TimeUnit.DAY,iAmount);
      if (iAmount.getUnit() == TimeUnit.QUARTER)
      return convert(TimeUnit.MONTH,iAmount);
      return iAmount;
    }
    private static int getCalendarField(TimeUnit iUnit) {
      switch (iUnit) {
        case SECOND:
          return Calendar.SECOND;
        case MINUTE:
          return Calendar.MINUTE;
        case HOUR:
          return Calendar.HOUR;
        case DAY:
          return Calendar.DATE;
        case MONTH:
          return Calendar.MONTH;
        // YEAR lands here. In shiftDate, WEEK and QUARTER never reach this switch because
        // getUsableForCalendar converts them first.
        default:
          return Calendar.YEAR;
      }
    }
    
  }
  
}
