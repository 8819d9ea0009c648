/*
 * Turns epoch timestamps into display strings. Most methods take seconds and multiply by 1000;
 * formatMatch, isSameDay, isNowDay, isWhichDay and the convertLongDate pair take milliseconds.
 * Output is either a fixed date pattern, a relative "ago" label picked from elapsed-time buckets,
 * or a today/tomorrow/yesterday prefix chosen by comparing calendar year and day-of-year with now.
 * Each method reads the clock on its own, so no call order matters. Many methods catch exceptions
 * and return an empty string instead of throwing.
 */
package com.ixsatro.mobile.common.utils;

import android.text.TextUtils;

import com.ixsatro.mobile.common.logger.Logcat;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
	public static final String TAG = "TimeUtils";

	/**
	 * Multiplier that converts second timestamps to milliseconds in the getDateFormat and
	 * getTimeFormat methods.
	 */
	private static final int MILIILS = 1000;
	/**
	 * The pattern holds year, month-day and 24-hour time; getFormatDate formats through this
	 * field.
	 */
	public static final SimpleDateFormat FORMAT_MM_DD = new SimpleDateFormat(
			"yyyy MM-dd HH:mm");
	public static final SimpleDateFormat FORMAT_YYYY_MM_DD = new SimpleDateFormat(
			"yyyy/MM/dd ");

	public static final SimpleDateFormat FORMAT_YYYY_MM_DD_1 = new SimpleDateFormat(
			"yyyy/MM/dd HH:mm");

	public static final SimpleDateFormat FORMAT_YYYY_MM_DD_2 = new SimpleDateFormat(
			"yyyy年MM月dd日");

	public static final SimpleDateFormat FORMAT_YYYY_MM_DD_HH_MM = new SimpleDateFormat(
			"yyyy.MM.dd HH:mm");

	/**
	 * These five use the default locale, so E yields that locale's short weekday name; formatMatch
	 * uses the three E formatters and formatMatch2 uses sdf_M_D and sdf_yy_M_d_h_m.
	 */
	public static SimpleDateFormat  sdf_E = new SimpleDateFormat("E");
	public static SimpleDateFormat  sdf_M_d_E = new SimpleDateFormat("M月d日 E");
	public static SimpleDateFormat     sdf_yy_M_d_E = new SimpleDateFormat("yyyy年 M月d日 E");
	public static SimpleDateFormat  sdf_M_D = new SimpleDateFormat("M月d日  HH:mm");
	public static SimpleDateFormat  sdf_yy_M_d_h_m = new SimpleDateFormat("yyyy年 M月d日 HH:mm");



    /**
     * Buckets have inclusive upper bounds and truncate. For example, 90 minutes elapsed is
     * 5,400,000 ms, which is past the hour bound, and 5,400,000 / 3,600,000 gives 1 hour ago. A
     * future startTime makes elapsedTime negative, so it lands in the first bucket.
     */
    public static String getElapsedTimeStr(long startTime) {
        if(startTime < 0) {
            return "";
        }

        long current = System.currentTimeMillis();
        long elapsedTime = current - (startTime *1000L);

        try {

            if (elapsedTime <= 60 * 1000L) {
                return "刚刚";
            } else if (elapsedTime <= 60 * 60 * 1000L) {
                return (int) (elapsedTime / (60 * 1000L)) + "分钟前";
            }else if (elapsedTime <= 60 * 60 * 24 * 1000L) {
                return (int) (elapsedTime / (60 * 60 * 1000L)) + "小时前";
            }else if (elapsedTime <= 60 * 60*24*7 * 1000L) {
                return (int) (elapsedTime / (60 * 60*24 * 1000L)) + "天前";
            }

            // Past seven days the label becomes an absolute month-day and time, with no year.
            DateFormat fmt = new SimpleDateFormat("MM-dd HH:mm");

            long time = startTime *1000L;
            return fmt.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

	public static String getDateFormat(long timeStamp) {
		String ret = "";
		try {
			// A fresh formatter is built per call; any exception is logged and the empty default
			// is returned.
			ret = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(timeStamp * MILIILS));
		} catch (Exception e) {
			Logcat.e(TAG, "Exception = " + e.getMessage());
		}
		return ret;
	}

	public static String getTimeFormat(long timeStamp) {
		String ret = "";
		try {
			ret = new SimpleDateFormat("HH:mm").format(new Date(timeStamp * MILIILS));
		} catch (Exception e) {
			Logcat.e(TAG, "Exception = " + e.getMessage());
		}
		return ret;
	}

	/**
	 * Same seconds-to-milliseconds conversion, but the caller supplies the formatter.
	 */
	public static String getDateFormat(long timeStamp, DateFormat dateFormat) {
		String ret = "";
		try {
			ret = dateFormat.format(new Date(timeStamp * MILIILS));
		} catch (Exception e) {
			Logcat.e(TAG, "Exception = " + e.getMessage());
		}
		return ret;
	}

	public static String getFormatDate(long timeStamp) {
		return getDateFormat(timeStamp, FORMAT_MM_DD);
	}

	public static int getCurrentYearInt()
	{
		Calendar cal = Calendar.getInstance();

		return cal.get(Calendar.YEAR);
	}

	public static String getCurrentYearString()
	{
		return String.valueOf(getCurrentYearInt());
	}

	/**
	 * Unlike its sibling formatMatch2, deadTime here is already in milliseconds. A different year
	 * shows the full date with weekday. Within the same year, the day-of-year difference picks
	 * today (0), tomorrow (+1) or yesterday (-1). The last day of one year and the first of the
	 * next differ in year, so they get the full date, not a tomorrow label.
	 */
	public static String formatMatch(long deadTime) {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        int currentDay_of_week = calendar.get(Calendar.DAY_OF_WEEK);

        // The current year and day are read before this call because the same Calendar is reused
        // for the target time.
        calendar.setTimeInMillis(deadTime);

        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_YEAR);



        Date timeDate = new Date(deadTime);

        if (currentYear != year) {
            return sdf_yy_M_d_E.format(timeDate);
        } else {
            if (currentDay - day == 0) {
                return "今天 " + sdf_E.format(timeDate);
            } else if ((day - currentDay) == 1) {
                return "明天 " + sdf_E.format(timeDate);
            } else if (currentDay - day == 1) {
                return "昨天 " + sdf_E.format(timeDate);
            } else {
                return sdf_M_d_E.format(timeDate);
            }
        }
    }
	
	/**
	 * Only today and tomorrow get a prefix; yesterday and every other day fall through to
	 * day-of-month and time. The CJK characters in the patterns are not pattern letters, so
	 * SimpleDateFormat copies them as literal text.
	 */
	public static String getETimeStr(long time) {

		try {
			Calendar calendar = Calendar.getInstance();
			int currentYear = calendar.get(Calendar.YEAR);
			int currentDay = calendar.get(Calendar.DAY_OF_YEAR);

			long timeMill = time * 1000L;
			
			calendar.setTimeInMillis(timeMill);
			int year = calendar.get(Calendar.YEAR);
			int day = calendar.get(Calendar.DAY_OF_YEAR);
			
			// 年度不一样
			if (currentYear != year) {
				return new SimpleDateFormat("dd日 HH:mm").format(new Date(timeMill));
			} else {

				if (currentDay - day == 0 ) {
					return new SimpleDateFormat("今 HH:mm").format(new Date(timeMill));
				} else if ((day - currentDay) == 1) {
					return new SimpleDateFormat("明 HH:mm").format(new Date(timeMill));
				}

				return new SimpleDateFormat("dd日 HH:mm").format(new Date(timeMill));
			}

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Like getETimeStr, but it also labels yesterday, and other days show month and day, not just
	 * day-of-month.
	 */
	public static String getDayFormatTimeStr(long time) {

		try {
			Calendar calendar = Calendar.getInstance();
			int currentYear = calendar.get(Calendar.YEAR);
			int currentDay = calendar.get(Calendar.DAY_OF_YEAR);

			long timeMill = time * 1000L;

			calendar.setTimeInMillis(timeMill);
			int year = calendar.get(Calendar.YEAR);
			int day = calendar.get(Calendar.DAY_OF_YEAR);

			// 年度不一样
			if (currentYear != year) {

				return new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(timeMill));
			} else {

				if (currentDay - day == 1) {
					return new SimpleDateFormat("昨天 HH:mm").format(new Date(timeMill));
				} else if ((currentDay - day) == 0) {
					return new SimpleDateFormat("今天 HH:mm").format(new Date(timeMill));
				} else if (currentDay - day == -1) {
					return new SimpleDateFormat("明天 HH:mm").format(new Date(timeMill));
				}

				return new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(timeMill));
			}

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 比较两个日期是同一年、同一月和同一天
	 *
	 */
	public static Boolean isSameDay(Long secondTime,Long firstTime){
		// Both arguments are milliseconds. The day check runs in the default time zone, and the
		// flags chain so each test runs only if the previous one matched: era, then year, then
		// day-of-year. Passing a null Long throws NullPointerException when it is unboxed.
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(secondTime);
		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(firstTime);
		boolean isSameYear = c1.get(Calendar.ERA) == c2.get(Calendar.ERA);
		boolean isSameMonth = isSameYear && c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
		boolean isSameDate = isSameMonth && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
		return isSameDate;
	}

	public static Boolean isNowDay(Long secondTime){
		Date date = new Date();

		// Formatting now as yyyy-MM-dd and parsing it back gives today's local midnight. That
		// falls on the same calendar day as now, so the result matches comparing secondTime with
		// the current moment.
		Long currentDataLong = convertStringDateToLong(new SimpleDateFormat("yyyy-MM-dd").format(date));
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(secondTime);
		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(currentDataLong);
		boolean isSameYear = c1.get(Calendar.ERA) == c2.get(Calendar.ERA);
		boolean isSameMonth = isSameYear && c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
		boolean isSameDate = isSameMonth && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
		return isSameDate;
	}

	/**
	 * 将日期转换为指定日期和时间
	 *
	 * @param dateTime
	 *            日期 毫秒计算
	 * @return 指定日期和时间
	 */
	public static String convertLongDate(long dateTime) {

		// Zero is treated as no date and yields an empty string; the value is passed as
		// milliseconds to Android's DateFormat.format.
		if (dateTime == 0) {
			return "";
		}

		return (android.text.format.DateFormat.format("yyyy-MM-dd", dateTime)).toString();
	}

	/**
	 * 将日期转换为指定日期和时间
	 *
	 * @param dateTime
	 *            日期 毫秒计算
	 * @return 指定日期和时间
	 */
	public static String convertLongDateGame(long dateTime) {

		// Same zero check as convertLongDate, but shows month, day and time without year.
		if (dateTime == 0) {
			return "";
		}

		return (android.text.format.DateFormat.format("M月dd日 HH:mm", dateTime)).toString();
	}

	/**
	 * 将指定格式的日期字符串转换为毫秒计算的日期格式
	 *
	 * @param stringDate
	 *            指定日期字符串
	 * @return 毫秒计算的日期
	 */
	public static long convertStringDateToLong(String stringDate) {
		// An empty or null string returns 0, and so does a string that fails to parse, after its
		// stack trace is printed.
		if (TextUtils.isEmpty(stringDate)) {
			return 0;
		}

		SimpleDateFormat allDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		long dateTime = 0;
		try {
			dateTime = allDateFormat.parse(stringDate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateTime;
	}

	/**
	 * Both values are milliseconds. When they fall on different days, the cutoff is serverTime
	 * minus seven calendar days. For example, a serverTime at noon on day 10 sets the cutoff at
	 * noon on day 3, so a firstTime at noon on day 4 is within seven days.
	 */
	public String isWhichDay(Long firstTime,Long serverTime) {
		if (isSameDay(firstTime, serverTime)) {//今天
			return "今天";
		} else {
			Calendar c1 = Calendar.getInstance();
			c1.setTimeInMillis(serverTime);
			c1.add(Calendar.DATE, -7);
			if (c1.getTime().getTime() < firstTime) {//七天内
				return  "七天内";
			}
			return  "更早";
		}
	}

	/**
	 * 将日期转换为指定日期和时间
	 *
	 * @param startTime
	 *            时间戳
	 * @return 指定日期和时间
	 */
	public static String getElapsedTimeStr2(long startTime) {
		// Up to one hour reads as just now. Hours and days are rounded, not truncated, so 23h40m
		// (85,200,000 ms) gives 23.67, which rounds to 24; the count check turns that into one day
		// ago. Days stop before three; 2.6 days rounds to 3.
		if (startTime < 0) {
			return "";
		}

		try {
			long current = System.currentTimeMillis();
			long elapsedTime = current - (startTime * 1000L);


			if (elapsedTime <= 1 * 60 * 60 * 1000L) {
				return "刚刚";
			} else if (elapsedTime <= 1 * 60*60 * 24 * 1000L) {
                int count = Math.round(Float.valueOf(elapsedTime).floatValue() / (60 * 60*1000));
                if (count >= 24) {
                    return "1天前";
                }
				return count + "小时前";
			}else if (elapsedTime < 3 * 60*60*24 * 1000L) {
                int count = Math.round(Float.valueOf(elapsedTime).floatValue() / (60 * 60*24*1000));
                return count + "天前";
			}

			DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
			long time = startTime * 1000L;
			return fmt.format(new Date(time));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 将时间戳转换为距今已过去的时间
	 * @param startTime
	 * @return
	 */
	public static String getGTimeStr(long startTime){


		// The Date wrapper returns startTime unchanged, so ett is current epoch seconds minus
		// startTime, and every bucket is in seconds. Zero returns empty. Past a year, whole days
		// are divided by 365: 400 days gives 1 year ago.
		String times = "";
		if(startTime == 0){
			return "";
		}

		try {

			Date _startTime = new Date(startTime);
			long et = _startTime.getTime();
			long st = System.currentTimeMillis() / 1000;
			long ett = st - et;

			if(ett < 60 * 60){//一小时之内
				if(ett <= 60){//一分鐘之内
					times = "剛剛";
				}else{
					long mels = ett / 60;
					times = mels+"分鐘前";
				}
			}else if(ett < 60 * 60 * 24){//一天之内
				long mels = ett / (60* 60);
				times = mels+"小時前";
			}else if(ett < 60 * 60 * 24 * 365){//一年之内
				long mels = ett / (60*60*24);
				times = mels+"天前";
			}else if(ett >= 60 * 60 * 24 * 365){//一年以上
				times = ((int) (ett / (60 * 60 * 24)) / 365)+"年前";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return times;
	}


	/**
	 * 将日期转换为指定日期和时间
	 *
	 * @param startTime
	 *            时间戳
	 * @return 指定日期和时间
	 */
	public static String getElapsedTimeStr3(long startTime) {
		// Same buckets as getElapsedTimeStr2, but hours and days truncate. So 23h40m reads 23
		// hours ago, and exactly one day reads 24 hours ago.
		if (startTime < 0) {
			return "";
		}

		try {
			long current = System.currentTimeMillis();
			long elapsedTime = current - (startTime * 1000L);

			if (elapsedTime <= 1 * 60 * 60 * 1000L) {
				return "刚刚";
			} else if (elapsedTime <= 1 * 60*60 * 24 * 1000L) {
				return (int) (elapsedTime / (60 * 60 * 1000L)) + "小时前";
			}else if (elapsedTime < 3 * 60*60*24 * 1000L) {
				return (int) (elapsedTime / (60 * 60*24*1000L)) + "天前";
			}

			DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
			long time = startTime * 1000L;
			return fmt.format(new Date(time));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 将日期转换为指定日期和时间
	 *
	 * @param startTime
	 *            时间戳
	 * @return 指定日期和时间
	 */
	public static String getStrngElapsedTime(long startTime) {

		// There is no range check. The long is boxed, and DateFormat.format(Object) accepts a
		// Number as milliseconds.
		DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		long time = startTime * 1000L;
		return fmt.format(time);
	}

	/**
	 * 将日期转换为指定日期和时间
	 *
	 * @param timeStamp
	 *            时间戳
	 * @return 指定日期和时间
	 */
	public static String getFormDateYear(long timeStamp) {

		// Seconds input; the year is shown only when it differs from the current year.
		try {
			Calendar calendar = Calendar.getInstance();
			int currentYear = calendar.get(Calendar.YEAR);

			long timeMill = timeStamp * 1000L;
			calendar.setTimeInMillis(timeMill);
			int year = calendar.get(Calendar.YEAR);
			// 年度不一样
			if (currentYear != year) {

				return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(timeMill));
			} else {
				return new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(timeMill));
			}

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}


	/**
	 * 将日期转化成相应时间
	 *
	 * @param deadTime
	 *            时间戳
	 */
	public static String formatMatch2(long deadTime) {
		// deadTime arrives in seconds and is reassigned to milliseconds. getTimeFormat expects
		// seconds, so the branches divide by 1000 again before passing it on.
		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);
		int currentDay = calendar.get(Calendar.DAY_OF_YEAR);

		int currentDay_of_week = calendar.get(Calendar.DAY_OF_WEEK);

		deadTime = deadTime * 1000;
		calendar.setTimeInMillis(deadTime);

		int year = calendar.get(Calendar.YEAR);
		int day = calendar.get(Calendar.DAY_OF_YEAR);

		Date timeDate = new Date(deadTime);

		if (currentYear != year) {
			return sdf_yy_M_d_h_m.format(timeDate);
		} else {
			if (currentDay - day == 0) {
				return "今天 " + getTimeFormat(deadTime / 1000);
			} else if ((day - currentDay) == 1) {
				return "明天 " + getTimeFormat(deadTime / 1000);
			} else if (currentDay - day == 1) {
				return "昨天 " + getTimeFormat(deadTime / 1000);
			}
			else {
				return sdf_M_D.format(timeDate);
			}
		}
	}

	/**
	 * Like getElapsedTimeStr2, but with minute granularity under an hour and a floor of one minute
	 * ago. Anything up to 60 seconds, including a future start, reads as one minute.
	 */
	public static String getElapsedTime(long startTime) {
		if (startTime < 0) {
			return "";
		}

		long current = System.currentTimeMillis();

		long elapsedTime = current - (startTime * 1000L);

		try {

			if (elapsedTime <= 1 * 60 * 1000L) {
				return "1分钟前";
			}
			else if (elapsedTime <= 1 * 60 * 60 * 1000L) {
				return (int) (elapsedTime / (60 * 1000L)) + "分钟前";
			}
			else if (elapsedTime <= 1 * 60*60 * 24 * 1000L) {
				int count = Math.round(Float.valueOf(elapsedTime).floatValue() / (60 * 60*1000));
				if (count >= 24) {
					return "1天前";
				}
				return count + "小时前";
			}else if (elapsedTime < 3 * 60*60*24 * 1000L) {
				int count = Math.round(Float.valueOf(elapsedTime).floatValue() / (60 * 60*24*1000));
				return count + "天前";
			}

			// Beyond the three-day bucket the output is an absolute date with time.
			DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");

			long time = startTime * 1000L;
			return fmt.format(new Date(time));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}


	/**
	 * 得到毫秒
	 *
	 */
	public static long getMillisecond()
	{
		// Equivalent to System.currentTimeMillis, since a new Date captures the current time.
		Date date = new Date();
		return date.getTime();
	}

	public static  String getDay(int day){

		// The English locale fixes weekday abbreviations regardless of device language, and the
		// pattern puts the weekday and month-day on two lines.
		SimpleDateFormat format = new SimpleDateFormat("EEE\nMM-dd", Locale.ENGLISH);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.add(Calendar.DATE, day);
		String date = format.format(calendar.getTime());
		String currentDate = format.format(new Date());
		// Any offset that formats to the same text as now, such as 0, returns the today label.
		if (TextUtils.equals(date, currentDate)) {
			return "今日";
		}
		return date;
	}

	/**
	 * 获取比赛已进行时间
	 * @param startTime
	 * @return
	 */
	public static int getGameTime(long startTime){



		// Returns whole minutes since a seconds timestamp, truncated, with a minimum of 1. For
		// example, 150 seconds gives 2, and a future start also gives 1.
		if(startTime < 0){
			return 0;
		}
		long current = System.currentTimeMillis();
		long elapsedTime = current - (startTime * 1000L);

		if (elapsedTime <= 1 * 60 * 1000L) {
			return 1;
		}
		else {
			try {
				int time = (int) (elapsedTime / (60 * 1000L));
				return time;
			}catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		}


	}

	/**
	 * 将时间戳转换成常规时间
	 */
	public static String convertTime(String time){
		// The string holds epoch seconds; a null or non-numeric value makes Long.parseLong throw
		// NumberFormatException, which is caught and yields an empty string.
		try {
			long lt = Long.parseLong(time);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			return formatter.format(new Date(lt * 1000L));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Strictly greater, so equal timestamps return false.
	 */
	public static boolean compareDate(long firstTime, long secondTime) {
		return firstTime > secondTime;
	}

}
