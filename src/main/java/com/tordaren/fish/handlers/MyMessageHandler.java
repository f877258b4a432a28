/*
 * Callback contract that receives a message identified by an int id.
 */
package com.tordaren.fish.handlers;

public interface MyMessageHandler {
    public void myMessage(int id);
}
