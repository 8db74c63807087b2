package com.galvarex.alive.vm.util;

import java.io.Serializable;

public class BusinessWeekWorkloadData implements Serializable
{
	private static final long serialVersionUID = 8717588685989204302L;

	private static final int DAYS_IN_WEEK = 7;
	private static final int HOURS_IN_DAY = 24;
	
	private final int resourceId;
	private final int attKeyId;
	private final Double[][] data;

	private String peakHourlyAverageForWeekDemand;
	private String peakHourOfDayAverageDemand;
	private String peakDayOfWeekAverageDemand;

	/**
	 * The constructor takes the overview hour granularity value and instantiates
	 * internal data structure. When data cells are not populated they remain as nulls.
	 * 
	 * @param granularityInHours the hour granularity value.
	 */
	public BusinessWeekWorkloadData(int resourceId, int attKeyId, int granularityInHours)
	{
		this.resourceId = resourceId;
		this.attKeyId = attKeyId;
		// Rows are hour slots and columns are days; a granularity of 4 gives 6 rows, and a
		// granularity of 0 throws ArithmeticException.
		data = new Double[HOURS_IN_DAY / granularityInHours][DAYS_IN_WEEK];
	}

	/**
	 * Method to add demand value for particular hour and day of week.
	 * Values with a week index outside 0-6 or an hour index outside the hour rows are ignored.
	 * Watch out not to place the value more than once.
	 * 
	 * @param week the week index (0-6)
	 * @param hour the hour index (0-23)
	 * @param val the demand value.
	 */
	public void setWeekData(int week, int hour, Double val)
	{
		if (week < 0 || week >= DAYS_IN_WEEK) return;
		if (hour < 0 || hour >= data.length) return;
		// The hour check is against the row count, so with a granularity above 1 an hour
		// past the last row is ignored.
		data[hour][week] = val;
	}
	
	/**
	 * Simple getter
	 */
	public Double[][] getWeekData()
	{
		// Returns the live array, so callers can change the stored values.
		return data;
	}
	
	public int getAttrKeyId()
	{
		return attKeyId;
	}

	public int getResourceId()
	{
		return resourceId;
	}

	/**
	 * The initialization method loops through the 2D values structure and computes the following:
	 * 1. The time and the day of the week of the cell that has the max value.
	 * 2. The hour of the day that has max value accrued across the week.
	 * 3. The day of the week that has the max value accrued across the week.
	 * If the respective cells are not found, in one of the three cases the appropriate
	 * variables won't be initialized.
	 */
	@SuppressWarnings("boxing")
	public void initializeWorkloadHourWeekInfo()
	{
		Double[] columns = new Double[DAYS_IN_WEEK];
		HourlyWeeklyMax maxRowColumn = new HourlyWeeklyMax();
		HourlyWeeklyMax maxRow = new HourlyWeeklyMax();
		HourlyWeeklyMax maxColumn = new HourlyWeeklyMax();

		for (int i=0; i<data.length; i++)
		{
			// A row with only null cells still sums to 0.0 and can win the hour maximum when every
			// other row is empty too.
			Double sumRow = 0.0;
			for (int j=0; j<data[i].length; j++)
			{
				if (data[i][j] == null) continue;
				if (maxRowColumn.value == null || data[i][j] > maxRowColumn.value)
				{
					maxRowColumn.setHourWeekAverage(data[i][j], i, j);
				}
				sumRow += data[i][j];
				// A column stays null until it gets its first non-null cell.
				columns[j] = (columns[j] == null ? 0.0 :  columns[j]) + data[i][j];
			}
			if (maxRow.value == null || sumRow > maxRow.value)
			{
				maxRow.setHourWeekAverage(sumRow, i, null);
			}
		}
		for (int i=0; i<columns.length; i++)
		{
			// The first column is taken even when null, so with all cells empty maxColumn keeps a
			// null value and no day string is built.
			if (maxColumn.value == null || (columns[i] != null && columns[i] > maxColumn.value))
			{
				maxColumn.setHourWeekAverage(columns[i], null, i);
			}
		}
		
		if (maxRowColumn.value != null) 
		{
			String maxTime = maxRowColumn.getTime() != null ? " @ " + maxRowColumn.getTime() : "";
			String maxWeekDay = maxRowColumn.getDayOfWeek()  != null ? " on " + maxRowColumn.getDayOfWeek() : "";
			peakHourlyAverageForWeekDemand = Math.round(maxRowColumn.value) + "%" + maxTime + maxWeekDay + ".";
		}
		if (maxRow.value != null) 
		{
			String maxTime = maxRow.getTime() != null ? " @ " + maxRow.getTime() : "";
			String maxWeekDay = null;
			// The row sum is divided by 7 whatever the number of filled cells; a sum of 350 gives
			// "50%".
			peakHourOfDayAverageDemand = Math.round(maxRow.value / DAYS_IN_WEEK) + "%" + maxTime + ".";
		}
		if (maxColumn.value != null) 
		{
			String maxTime = null;
			String maxWeekDay = maxColumn.getDayOfWeek() != null ? " on " + maxColumn.getDayOfWeek() : "";
			// Divides by the number of hour rows; with granularity 4 a column sum
			// of 300 gives 50%.
			peakDayOfWeekAverageDemand = Math.round(maxColumn.value / data.length) + "%" + maxWeekDay + ".";
		}
	}

	/**
	 * The peakHourlyAverageForWeekDemand value is formed as follows:<br/>
	 * (value)% for this hour of day on (dayOfWeek).
	 * 
	 * @return the peakHourlyAverageForWeekDemand value.
	 */
	public String getPeakHourForWeek()
	{
		return peakHourlyAverageForWeekDemand;
	}
	
	/**
	 * The peakHourOfDayAverageDemand value is computed as average of particular
	 * hour of day demand across the day of week, in case that day of week demand
	 * data starts at 00:00 and ends with 23:00hours. In the latter case the value
	 * is formed as follows:<br/>
	 * (value)% at (hour) hours.
	 * 
	 * @return the peakHourOfDayAverageDemand value.
	 */
	public String getPeakHourOfDay()
	{
		return peakHourOfDayAverageDemand;
	}
	
	/**
	 * The peakDayOfWeekAverageDemand value is computed as average of particular
	 * day of week demand across the hours of day. In this case the value
	 * is formed as follows:<br/>
	 * (value)% on (dayOfWeek).
	 * 
	 * @return the peakDayOfWeekAverageDemand value.
	 */
	public String getPeakDayOfWeek()
	{
		return peakDayOfWeekAverageDemand;
	}

	
	private static class HourlyWeeklyMax
	{
		private final String[] daysOfWeek =
		{
				"Sunday",
				"Monday",
				"Tuesday",
				"Wednesday",
				"Thursday",
				"Friday",
				"Saturday"
		};

		public Double value;
		public Integer hour;
		public Integer week;

		public void setHourWeekAverage(Double value, Integer hour, Integer week)
		{
			this.value = value;
			this.hour = hour;
			this.week = week;
		}

		public String getTime()
		{
			if (hour == null) return null;
			// Maps 0 to 12AM, 13 to 1PM and 12 to 12PM; this is the row index, which is an hour
			// only when granularity is 1.
			int t = hour % 12;
			if (t == 0)
			{
				t = 12;
			}
			String ampm = hour < 12 ? "AM" : "PM";
			return t + ampm;
		}

		public String getDayOfWeek()
		{
			// Throws NullPointerException when week is null; callers check week before calling
			// this.
			return daysOfWeek[week];
		}
	}
}
