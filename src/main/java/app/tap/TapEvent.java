/*
 * Records one tap on a lit target, with its index, LED step, tap number, color, player and set. It
 * also records when the tap was requested and answered, and the reaction time worked out from
 * those two moments. The nine-argument constructor stamps only the request time and sets updateYn
 * to N. The ten-argument one stamps both times and sets successYn to N. toString writes all fields
 * as JSON-like text.
 */
package app.tap;

import java.util.Date;

public class TapEvent {
	public int indexKey;
	public int ledSeqIndex;	
	public int tapNo;
	public String color;
	public String objYn;
	public int stepSeq;
	public int playerIndex;
	public int playerId;
	public int setCount;
	public Date requestDate;
	public Date responseDate;
	public float reactTime;	
	public String updateYn;
	public String successYn;
	
	public int flag = 0; 
	
	public TapCount countInfo;
	
	public TapEvent() {
		
	}
	
	public TapEvent(int idx, int ledSeqIdx, int tapNo,String color, String objYn, int stepSeq, int playerIdx,int playerId, int setCnt) {
		this.indexKey = idx;
		this.ledSeqIndex = ledSeqIdx;
		this.tapNo = tapNo;
		this.color = color;
		this.objYn = objYn;
		this.stepSeq = stepSeq;
		this.playerIndex = playerIdx;
		this.playerId = playerId;
		this.setCount = setCnt;
		this.requestDate = new Date();
		this.updateYn = "N";
	}
	
	public TapEvent(int idx, int ledSeqIdx, int tapNo, String color, String objYn, int stepSeq, int playerIdx,int playerId, int setCnt,
			String updYn) {
		this.indexKey = idx;
		this.ledSeqIndex = ledSeqIdx;
		this.tapNo = tapNo;
		this.color = color;
		this.objYn = objYn;
		this.stepSeq = stepSeq;
		this.playerIndex = playerIdx;
		this.playerId = playerId;
		this.setCount = setCnt;
		this.requestDate = new Date();
		// Both times are stamped together, so computeReactTime gives about zero until markResponse
		// resets responseDate.
		this.responseDate = new Date();
		this.updateYn = updYn;
		this.successYn = "N";
	}	
	
	/**
	 * Call markResponse first. For example, a request at 10,000 ms and a response at 11,250 ms
	 * give 1,250 / 1000 = 1.25 seconds. If either date is null, reactTime keeps its previous
	 * value, which is 0 by default.
	 */
	public void computeReactTime() {
		
		if (responseDate != null && requestDate != null) {
			this.reactTime = (responseDate.getTime() - requestDate.getTime())  / (float) 1000.; //반응시간 계산
		}
		
	}
	
	public void markResponse() {
		this.responseDate = new Date();
	}
	
	@Override
	public String toString() {
		String reVal = "";
		
		reVal = "{'indexKey':" + indexKey + ", 'ledSeqIndex':" + ledSeqIndex + ", 'tap_no':" + tapNo + ", 'color':'" + color + "'";
		reVal += ", 'objYn':'" + objYn + "'";
		reVal += ", 'step_seq':'" + stepSeq + "'";		
		reVal += ", 'player_index':'" + playerIndex + "'";
		reVal += ", 'player_id':'" + playerId + "'";
		reVal += ", 'set_cnt':'" + setCount + "'";		
		reVal += ", 'requestDate':'" + requestDate + "'";
		reVal += ", 'responseDate':'" + responseDate + "'";
		reVal += ", 'react_time':" + reactTime;
		reVal += ", 'updateYn':'" + updateYn + "'";
		reVal += ", 'successYn':'" + successYn + "'";		
		reVal += "}";		
		
		StringBuilder stringBuilder= new StringBuilder();
		stringBuilder.append(reVal);	
		
		// Every single quote becomes a double quote, including any inside color or the Yn values,
		// and the dates appear in Date.toString form.
		return stringBuilder.toString().replace("'", "\"");
	}
	
	
	
}
