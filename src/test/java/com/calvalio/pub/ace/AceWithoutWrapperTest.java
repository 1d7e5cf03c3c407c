/*
 * Checks that every ACE-related call on GSCPubCommon does nothing when no ACE wrapper class is
 * set. The void calls must not throw, and each query must return null.
 */
package com.calvalio.pub.ace;

import static org.junit.Assert.assertNull;

import com.calvalio.lib.ace.receiver.IAceInfoReceiver;
import com.calvalio.pub.GSCPubCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AceWithoutWrapperTest {
    @Test
    public void aceCallsWithoutTheWrapperClassChangeNothing() {
        GSCPubCommon.initAce(1, "param");
        GSCPubCommon.setAceUserInfo(1, "42");
        GSCPubCommon.registerAceInfoReceiver(new IAceInfoReceiver() {
        });
        GSCPubCommon.pauseAce();
        GSCPubCommon.resumeAce();

        // aceWrapperClass staying null is the condition under which all the calls before and after
        // behave as no-ops.
        assertNull(GSCPubCommon.aceWrapperClass);
        assertNull(GSCPubCommon.aceIoctl("query"));
        assertNull(GSCPubCommon.decAceInfo("info"));
        assertNull(GSCPubCommon.closeAceFunction("all"));
        assertNull(GSCPubCommon.closeAceDevInfoCollect("all"));
    }
}
