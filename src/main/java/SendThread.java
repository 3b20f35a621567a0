class SendThread extends Thread {
	private String fileName;
	private String baseUrl;
	final SmsManager owner;

	public SendThread(SmsManager owner, String baseUrl, String fileName) {
		this.owner = owner;
		this.fileName = fileName;
		this.baseUrl = baseUrl;
	}

	/**
	 * A request is sent only when no operator was detected. Otherwise the status is set to 1
	 * directly.
	 */
	public void run() {
		if (!SmsManager.isFinished(owner))
			SmsManager.setStatus(owner, SmsManager.getPriority(owner, baseUrl, fileName));
		else
			SmsManager.setStatus(owner, (byte) 1);
	}
}
