/*
 * Collects one player's touch results for a set, including totals, successes, misses, reaction
 * time, start and end times and per-light counts. toString writes these as JSON-like text with
 * single quotes. elapsedSeconds, round, avgTime, bestTime and retries are not written by toString.
 */
package app.tap;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.model.PlayerProfile;
import app.model.TouchLightCount;

public class TouchStats {
	
	public PlayerProfile player;
	public int totalTouches;
	public int successfulTouches;
	public int missedTouches;
	public float reactTime = 0f; //반응속도
	public float elapsedSeconds=0;
	public Date startTime;
	public Date endTime;
	public int setNo;
	public int round = 0;
	public float avgTime;
	public float bestTime = 0f;
	public int retries = 0;

	public TouchLightCount countInfos = new TouchLightCount();
	
	public int circuitSeq = 0;
	
	@Override
	public String toString() {
		
		String reVal = "";
		
		// Formats times as a 17-digit stamp running from year to milliseconds, with no separators.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		
		reVal = "{";
		// toString needs player, startTime and endTime to be set; when player is null it throws a
		// NullPointerException.
		reVal = reVal + "'player_id':"+ this.player.getProfileId() + " ";
		reVal = reVal + ", 'tot_touch_cnt':"+ this.totalTouches + " ";
		reVal = reVal + ", 'succ_cnt':"+ this.successfulTouches + " ";
		reVal = reVal + ", 'miss_cnt':"+ this.missedTouches + " ";
		reVal = reVal + ", 'react_time':"+ this.reactTime + " ";
		reVal = reVal + ", 'set_no':"+ this.setNo + " ";
		// countInfos is inserted without quotes, using TouchLightCount's own toString.
		reVal = reVal + ", 'countInfos':"+ this.countInfos + " ";
		reVal = reVal + ", 'circuit_seq':"+ this.circuitSeq + " ";									
		reVal = reVal + ", 'start_time':"+ sdf.format(this.startTime) + " ";
		reVal = reVal + ", 'end_time':"+ sdf.format(this.endTime) + " ";
		reVal = reVal + "}";
		
		return reVal;
	}	
	
}
