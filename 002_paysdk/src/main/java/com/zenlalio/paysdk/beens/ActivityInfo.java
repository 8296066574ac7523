package com.zenlalio.paysdk.beens;

/**
 * @ClassName: ActivityInfo
 */
public class ActivityInfo {
	/**
	 * Holds one entry of the activity list. Each field stays null or 0 unless the parser found the
	 * matching key.
	 */
	private long ActivityId;
	private int Type;
	private String Name;
	private String EndTime;
	private String Content;
	private String StartTime;
	/**
	 * ActivityId has no getter, so its value only comes back out through toString.
	 */
	public void setActivityId(long activityId) {
		ActivityId = activityId;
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
		return "ActivityInfo [activityId=" + ActivityId + ", Type=" + Type
				+ ", Name=" + Name + ", EndTime=" + EndTime + ", Content="
				+ Content + ", StartTime=" + StartTime + "]";
	}
	
	
	
}
