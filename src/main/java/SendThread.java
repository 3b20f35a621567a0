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
	 * The SMS is sent unless the manager is finished; a finished manager sets status 1 directly.
	 */
	public void run() {
		if (!SmsManager.isFinished(owner))
			SmsManager.setStatus(owner, SmsManager.getPriority(owner, baseUrl, fileName));
		else
			SmsManager.setStatus(owner, (byte) 1);
	}
}
