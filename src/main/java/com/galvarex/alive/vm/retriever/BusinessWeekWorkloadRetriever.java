/*
 * Builds an average weekly workload profile for a resource's attributes. It fetches raw data
 * points over the last numOfWeeks weeks before endTime and sums them into fixed-width time
 * buckets. It then folds the buckets that fall at the same hour of the same weekday across weeks
 * into one average for each weekday and time-of-day slot. The bucket array is built once and
 * reused for every attribute, and the calendar keeps the truncated start time, which later maps
 * each slot to a weekday and hour.
 */
package com.galvarex.alive.vm.retriever;

import com.galvarex.alive.common.dataobject.DataPointList;
import com.galvarex.alive.rmi.VcopsDataClient;
import com.galvarex.alive.vm.DataRetrieverImpl2;
import com.galvarex.alive.vm.util.BusinessWeekWorkloadData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TimeZone;

public class BusinessWeekWorkloadRetriever extends RetrieverBase {

	/**
	 * One time bucket: samples with timestamps before endTime, and at or after the previous
	 * bucket's endTime, are added into sum and count.
	 */
	private static class WeekdaysData {
		
		public final long endTime;
		public double sum;
		public int count;
		
		public WeekdaysData(long endTime) {
			this.endTime = endTime;
			this.sum = 0.0;
			this.count = 0;
		}
	}
	
	public BusinessWeekWorkloadRetriever(DataRetrieverImpl2 dataRetriever) {
		super(dataRetriever);
	}
	
	public Collection<BusinessWeekWorkloadData> getBusinessWeekWorkloadInfo(
			Integer resourceId, Set<Integer> attrKeyIds, Long endTime,
			Integer numOfWeeks, Integer granularityInHours, TimeZone timeZone) {
		long hourInMillisec = 3600000L;
		int hoursInDay = 24;
		int hoursInWeek = 168;
		int defaultNumOfWeeks = 6;
		
		if (endTime == null) {
			endTime = System.currentTimeMillis();
		}
		
		if (numOfWeeks == null) {
			numOfWeeks = defaultNumOfWeeks;
		}
		// With the default of 6 weeks the window is 6*168 = 1008 hours before endTime.
		Long startTime = endTime - (numOfWeeks * hoursInWeek * hourInMillisec);
		
		// Only granularity from one hour up to a day is acceptable. Also be sure hours in 24 hours are equal parts
		if (granularityInHours == null || granularityInHours <= 0 
				|| granularityInHours > hoursInDay) {
			granularityInHours = 1;
		}
		// Rounds the granularity so that it divides 24 evenly: 5 becomes 24/(24/5) = 24/4 = 6, 7
		// becomes 24/3 = 8 and 10 becomes 24/2 = 12, while 1, 2, 3, 4, 6, 8, 12 and 24 stay the
		// same.
		granularityInHours = hoursInDay/(hoursInDay/granularityInHours);
				
		Calendar calendar = Calendar.getInstance();
		if (timeZone != null) {
			calendar.setTimeZone(timeZone);
		}
		calendar.setTimeInMillis(startTime);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// The first bucket ends one granularity step after the start time truncated to the hour.
		Long start = calendar.getTimeInMillis() + granularityInHours * hourInMillisec;
		// There is one bucket per step over the window plus one, so 1008 hours at a granularity of
		// 1 gives 1009 buckets.
		int size = (int) ((endTime - startTime)/(granularityInHours * hourInMillisec) + 1);
		WeekdaysData[] weekDaysData = new WeekdaysData[size];
		for (int i = 0; i < weekDaysData.length; i++) {
			weekDaysData[i] = new WeekdaysData(start + i * (granularityInHours * hourInMillisec));
		}
				
		Map<Integer, DataPointList> dataPointList = VcopsDataClient.getDataPoints(resourceId, attrKeyIds, startTime, endTime);
		Collection<BusinessWeekWorkloadData> result = new ArrayList<BusinessWeekWorkloadData>(attrKeyIds.size());
		if (dataPointList != null) {
			for (Entry<Integer, DataPointList> entry : dataPointList.entrySet()) {
				DataPointList dpList = entry.getValue();
				if (dpList == null) {
					continue;
				}
				BusinessWeekWorkloadData businessWeekData = new BusinessWeekWorkloadData(
						resourceId, entry.getKey(), granularityInHours);
				long[] time = dpList.getTimeStamps();
				double[] value = dpList.getValues();
				for (WeekdaysData bucket : weekDaysData) {
					bucket.sum = 0.0;
					bucket.count = 0;
				}
				int j = 0;
				for (int i = 0; i < time.length; i++) {
					// Timestamps are assumed ascending; j only moves forward, giving a single
					// merge pass. The buckets are shared across all attributes and are reset before
					// each entry.
					while (j < weekDaysData.length && time[i] >= weekDaysData[j].endTime) {
						j++;
					}
					if (time[i] < weekDaysData[j].endTime) {
						weekDaysData[j].sum += value[i];
						weekDaysData[j].count++;
					}
				}
				// Hour and weekday are read from the truncated start time still held by the
				// calendar; DAY_OF_WEEK counts from 1 on Sunday, so subtracting 1 gives 0 for
				// Sunday through 6 for Saturday.
				int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
				int dayOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) - 1);
				for (int i = 0; i < hoursInWeek / granularityInHours; i++) {
					Double sum = 0.0;
					int count = 0;
					// Adds up bucket i of every week by stepping one week of buckets at a time; at
					// a granularity of 1 the stride is 168, so slot 3 sums buckets 3, 171, 339 and
					// so on.
					for (j = i; j < weekDaysData.length; j += hoursInWeek / granularityInHours) {
						sum += weekDaysData[j].sum;
						count += weekDaysData[j].count;
					}
					if (count != 0) {
						// Slot i lies i*granularity hours after the start hour. Example with
						// granularity 1, start hour 22 and i = 3: the hour is 25 % 24 = 1, and the
						// weekday advances by 25/24 = 1 day, wrapping modulo 7.
						int hour = ((i * granularityInHours + hourOfDay) / granularityInHours)%(hoursInDay/granularityInHours);
						int week = (dayOfWeek + (i * granularityInHours + hourOfDay) / hoursInDay) % 7;
						// Stores the mean of all samples in that slot across weeks; slots with no
						// samples are left unset.
						businessWeekData.setWeekData(week, hour, sum/count);
					}
				}
				result.add(businessWeekData);
			}			
		}
		return result;
	}

}
