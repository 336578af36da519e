package com.renrorix.flashglucose.sensorabstractionservice;

/**
 * Represents errors that are considered "safety critical".  Meaning the application has gone into an unknown state and should stop before it
 * causes user harm.
 */
@Copyright("Copyright (c) 2015 Example Vendor.  All rights reserved.  STRICTLY CONFIDENTIAL.  Unauthorized reuse of this code is strictly prohibited.")
public abstract class SafetyCriticalException extends RuntimeException {

	/**
	 * Just here to satisfy Java.
	 */
	private static final long serialVersionUID = 1L;
		
	/**
	 * Constructor to create us while holding on to the inner exception.
	 * 
	 * @param message The log error message.
	 * @param innerException The original exception that caused this exception to be thrown.
	 */
	public SafetyCriticalException(String message, Throwable innerException) {
		// Abstract and unchecked. Only concrete subclasses can be thrown, and no method has to
		// declare it, so it crosses layers unless something catches it.
		super(message, innerException);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param message The log error message.
	 */
	public SafetyCriticalException(String message) {
		super(message);
	}
}
