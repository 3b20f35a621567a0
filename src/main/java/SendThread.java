class SendThread extends Thread {
	private String text;
	private String number;
	final SmsManager owner;

	public SendThread(SmsManager owner, String number, String text) {
		this.owner = owner;
		this.text = text;
		this.number = number;
	}

	/**
	 * The SMS is sent unless the manager is finished; a finished manager sets status 1 directly.
	 */
	public void run() {
		if (!SmsManager.isFinished(owner))
			SmsManager.setStatus(owner, SmsManager.sendRequest(owner, number, text));
		else
			SmsManager.setStatus(owner, (byte) 1);
	}
}
