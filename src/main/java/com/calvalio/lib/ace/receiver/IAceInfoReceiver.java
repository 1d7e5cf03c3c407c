/*
 * Receiver the game registers with the anti-cheat (ACE) module, through
 * GSCPubCommon.registerAceInfoReceiver, for the information that module sends back.
 */
package com.calvalio.lib.ace.receiver;

public interface IAceInfoReceiver {
}
