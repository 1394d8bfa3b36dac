package app.listener;

public interface ResultListener {
	/**
	 * 요청에 대한 리턴시 이벤트.
	 * 
	 * @param resCode API 응답코드
	 * @param success 응답 결과
	 * @param resultMsg API 응답 메세지
	 */
	void onResult(int resCode, boolean success, String resultMsg);
	
	/**
	 * 요청 실패 이벤트.
	 * 
	 * @param reqCode API 요청코드
	 * @param errMsg 실패 메시지
	 */
	void onError(int reqCode, String errMsg);
}
