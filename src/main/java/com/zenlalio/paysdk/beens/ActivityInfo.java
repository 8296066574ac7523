/*
 * Holds one activity's id, numeric type, name, content text and start and end times, kept as
 * strings, behind plain getters and setters.
 */
package com.zenlalio.paysdk.beens;

public class ActivityInfo {
	private long activityId;
	private int Type;
	private String Name;
	private String EndTime;
	private String Content;
	private String StartTime;
	
	public long getActivityId() {
		return activityId;
	}
	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public String getContent() {
		return Content;
	}
	/**
	 * Returns the same Content field as getContent, so description and content are always equal
	 * and setContent changes both.
	 */
	public String getDescription() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	@Override
	public String toString() {
		// Builds a one-line text of all six fields. Null strings appear as the word null.
		return "ActivityInfo [activityId=" + activityId + ", Type=" + Type
				+ ", Name=" + Name + ", EndTime=" + EndTime + ", Content="
				+ Content + ", StartTime=" + StartTime + "]";
	}
	
	
}
