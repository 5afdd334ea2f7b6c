/*
 * onTaskComplete ignores its result string; a subclass overrides it to act on the result.
 */
package com.sydeza.mtaxi.utils;

public class AsyncTaskCompleteListener {

	public void onTaskComplete(String result){

	}

}
