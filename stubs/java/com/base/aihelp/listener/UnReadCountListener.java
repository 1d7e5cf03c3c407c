// Stand-in for the customer-service library's unread-count listener: receives the count or the failure.
package com.base.aihelp.listener;

import com.base.aihelp.utils.AiHelpException;

public interface UnReadCountListener {
    void getCount(int count);

    void failed(AiHelpException e);
}
