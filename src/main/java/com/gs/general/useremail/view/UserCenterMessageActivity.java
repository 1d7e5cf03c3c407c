package com.gs.general.useremail.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.gs.general.base.constants.EventType;
import com.gs.general.useremail.GSUserCenterEmailHelper;
import com.gs.general.useremail.model.UserMessageContentEntity;
import com.gs.general.useremail.model.UserMessageEntity;
import com.gs.general.useremail.model.UserMessageListDataEntity;
import com.gs.general.useremail.model.UserReadDotEntity;
import com.gs.general.useremail.mvp.UserCenterPresent;
import com.gs.general.useremail.mvp.UserMessageManager;
import com.gs.general.useremail.utils.TrackMessageUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.progurad.TrackUtils;
import com.calvalio.progurad.ResourceUtils;
import com.calvalio.progurad.ViewUtils;
import com.calvalio.progurad.RequestCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message list activity
 */
public class UserCenterMessageActivity extends UserCenterMessageBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** TAG */
    public final String TAG = "UserCenterMessageActivity";
    /** Status value: Display content list */
    public static final int STATUS_SHOW_CONTENT_LIST = 2;
    /** Status value: Loading */
    public static final int STATUS_LOADING = 1;
    /** Status value: Empty */
    public static final int STATUS_EMPTY = 0;
    /** Back button */
    public View backView;
    /** Read all button */
    public View readAllView;
    /** Message list */
    public ListView mMessageListView;
    /** Message adapter */
    public UserMessageAdapter messageAdapter;
    /** Whether more data is being loaded */
    public boolean isLoading;
    /** Message empty view */
    public View messageEmptyView;
    /** Message loading view */
    public View messageLoadingView;
    /** Message list */
    public View messageListView;
    /** Loading ImageView */
    public ImageView loadingImageView;
    /** Valid days */
    public TextView mMessageValidDaysView;
    /** Unread and read status */
    public TextView readAndUnread;
    /** Client total read count */
    public int readTotal;
    /** Client total unread count */
    public int unreadTotal;

    public FrameLayout flContainer;

    /**
     * The animator stays null when the loading image is absent. The start and stop helpers check
     * for null.
     */
    public ObjectAnimator animator = null;

    /**
     * This holds the presenter of the most recent item click so its query can be stopped on the
     * next click.
     */
    public UserCenterPresent mPresent;

    /** Switch state */
    private void changeCurrentView(int state) {
        // When the proxy reports the call as supported, the rest of the method is skipped. Each
        // method and callback passes its own number.
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 12362, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The three containers must all be present. If any is missing, the state change is skipped
        // and the spinner is left as it was.
        if (messageEmptyView == null || messageLoadingView == null || messageListView == null) {
            Log.e(TAG, "One or more views are null");
            return;
        }

        // Only the three STATUS_ values change anything. Any other value falls through to default
        // and leaves the views untouched.
        switch (state) {
            case STATUS_LOADING:
                messageEmptyView.setVisibility(View.GONE);
                messageLoadingView.setVisibility(View.VISIBLE);
                messageListView.setVisibility(View.GONE);
                // Read-all is shown only with the content list, so it cannot be pressed while
                // loading or when there are no messages.
                readAllView.setVisibility(View.GONE);
                readAndUnread.setVisibility(View.VISIBLE);
                startLoadingAnimator();
                break;
            case STATUS_EMPTY:
                messageEmptyView.setVisibility(View.VISIBLE);
                messageLoadingView.setVisibility(View.GONE);
                messageListView.setVisibility(View.GONE);
                readAllView.setVisibility(View.GONE);
                readAndUnread.setVisibility(View.GONE);
                stopLoadingAnimator();
                break;
            case STATUS_SHOW_CONTENT_LIST:
                messageEmptyView.setVisibility(View.GONE);
                messageLoadingView.setVisibility(View.GONE);
                messageListView.setVisibility(View.VISIBLE);
                readAllView.setVisibility(View.VISIBLE);
                readAndUnread.setVisibility(View.VISIBLE);
                stopLoadingAnimator();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12353, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(mContext, "gsg_activity_user_center_user_message"));
        // Views must exist before loadInitialData, because its first step switches the visible
        // state.
        initView();
        loadInitialData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 12354, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // The layout is inflated again, every view and a new adapter are rebuilt, and the first
        // page is fetched again. Counter changes made by clicks are replaced by the server totals.
        setContentView(ResourceUtils.getLayoutId(mContext, "gsg_activity_user_center_user_message"));
        initView();
        loadInitialData();
    }

    /** Set read all */
    private void readAllMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserMessageEntity lastChild = null;
        // The id of the adapter's first item is what gets sent to readAllMessages. With no adapter
        // or an empty list, nothing is marked, tracked or requested.
        if (null != messageAdapter) lastChild = messageAdapter.getFirstItemData();
        if (lastChild == null) {
            Log.d(TAG, "No last item data found.");
            return;
        }
        // The adapter and the counters are marked read before the request is sent. The callbacks
        // below only log and show a toast, and they leave this local state as it is.
        if (null != messageAdapter) messageAdapter.setAllRead();
        // Set read and unread
        setReadAll();
        Log.d(TAG, "Last item data found: " + lastChild.getMessageId());
        // This runs after setReadAll, so read_message_count already includes the former unread
        // messages and unread_message_count is 0.
        Map<String,String> trackMap = new HashMap<>();
        trackMap.put("read_message_count", String.valueOf(readTotal));
        trackMap.put("unread_message_count", String.valueOf(unreadTotal));
        TrackUtils.track("my_message", "read_all", EventType.CLICK, trackMap);
        UserMessageManager mMessageManager = new UserMessageManager();
        mMessageManager.readAllMessages(lastChild.getMessageId(), new RequestCallback<UserReadDotEntity.DataBean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(UserReadDotEntity.DataBean data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12375, new Class[]{UserReadDotEntity.DataBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Handle success
                Log.d(TAG, "readAllMessages request succeeded.");
                // The toast is skipped once the activity is finishing.
                if (!isFinishing()) {
                    ToastUtils.showToast(mContext.getString(ResourceUtils.getStringResId(mContext, "gs_string_all_marked_as_read")));
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                if (PatchProxy.proxy(new Object[]{message, Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 12376, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Handle failure
                Log.d(TAG, "readAllMessages request failed with code: " + errorCode + ", message: " + message);
                ToastUtils.showToast(message);
            }
        });
    }

    /** Load initial data */
    private void loadInitialData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.d(TAG, "loadInitialData: " + "Start loading initial data");
        // The loading view and spinner appear before the request. Every callback path below
        // switches to the empty or the content state, which stops the spinner.
        changeCurrentView(STATUS_LOADING);
        String loadingText = getString(ResourceUtils.getStringResId(this, "gs_string_item_loading"));
        if (null != readAndUnread) readAndUnread.setText(loadingText);
        UserMessageManager mMessageManager = new UserMessageManager();
        // The first page is requested with "0". loadMoreData passes the id of the last loaded item
        // instead.
        mMessageManager.fetchUserMessageList("0", new RequestCallback<UserMessageListDataEntity.DataBean>() {
            @Override
            public void onSuccess(UserMessageListDataEntity.DataBean data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12378, new Class[]{UserMessageListDataEntity.DataBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Handle success
                if (data == null) {
                    Log.d(TAG, "loadInitialData: " + "Data is null, showing empty view");
                    changeCurrentView(STATUS_EMPTY);
                    Map<String,String> trackMap = new HashMap<>();
                    trackMap.put("status", "0");
                    TrackUtils.track("my_message", "0", EventType.VIEW, trackMap);
                    TrackMessageUtils.trackResultMessage("first_query_message", false, 0, "data is null");
                    return;
                }
                Log.d(TAG, "loadInitialData onRequestSuccess: " + data.toString());
                // unread and read status
                if (!isFinishing()) {
                    String content = String.format(getString(ResourceUtils.getStringResId(UserCenterMessageActivity.this, "gs_string_reading_ratio")), data.getReadTotal(), data.getUnreadTotal());
                    readTotal = data.getReadTotal();
                    unreadTotal = data.getUnreadTotal();
                    readAndUnread.setText(content);
                    String validityDaysContent = String.format(getString(ResourceUtils.getStringResId(UserCenterMessageActivity.this, "gs_valid_for_days")), data.getValidityDays());
                    if (null != mMessageValidDaysView) mMessageValidDaysView.setText(validityDaysContent);
                }
                // Message list
                List<UserMessageEntity> messageList = data.getMessageList();
                if (messageList == null || messageList.isEmpty()) {
                    Log.d(TAG, "loadInitialData: " + "Message list is empty, showing empty view");
                    changeCurrentView(STATUS_EMPTY);
                    Map<String,String> trackMap = new HashMap<>();
                    trackMap.put("status", "0");
                    TrackUtils.track("my_message", "0", EventType.VIEW, trackMap);
                    TrackMessageUtils.trackResultMessage("first_query_message", false, 0, "messageList is null or empty");
                    return;
                }
                Log.d(TAG, "loadInitialData: " + "Message list loaded, showing content list");
                // Details of the first message
                if (null != data.getUserMessageContentEntity()) {
                    Map<String,String> trackMap = new HashMap<>();
                    trackMap.put("status", "1");
                    trackMap.put("unread_message_count", String.valueOf(data.getUnreadTotal()));
                    trackMap.put("default_message_id", String.valueOf(data.getUserMessageContentEntity().getMessageId()));
                    trackMap.put("read_message_count", String.valueOf(data.getReadTotal()));
                    TrackUtils.track("my_message", "0", EventType.VIEW, trackMap);
                    if (null != messageAdapter) {
                        // When the detail pane exists, the first message is shown right away, so
                        // it is counted as read. refreshReadAndUnread skips items that are already
                        // read.
                        if (null != mDetailWebView) {
                            if (!messageList.isEmpty()) refreshReadAndUnread(messageList.get(0));
                        }
                        messageAdapter.setData(messageList);
                        if (null != mDetailWebView) {
                            // The first message's content comes from the list response and is
                            // shown in the pane without waiting for a click.
                            if (!messageList.isEmpty()) initFirstItemContent(data.getUserMessageContentEntity(), data.getUserMessageContentEntity().getMessageId());
                        }
                    }
                } else if (null != messageAdapter) {
                    messageAdapter.setData(messageList);
                }
                changeCurrentView(STATUS_SHOW_CONTENT_LIST);
                TrackMessageUtils.trackResultMessage("first_query_message", true, 0, "show content list");
            }

            @Override
            public void onFailure(String message, int errorCode) {
                if (PatchProxy.proxy(new Object[]{message, Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 12379, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Handle failure
                Log.e(TAG, "fetchUserMessageList onRequestFailed: code=" + errorCode + ", message=" + message);
                changeCurrentView(STATUS_EMPTY);
                Map<String,String> trackMap = new HashMap<>();
                trackMap.put("status", "0");
                TrackUtils.track("my_message", "0", EventType.VIEW, trackMap);
                TrackMessageUtils.trackResultMessage("first_query_message", false, errorCode, message);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /** Load more data */
    private void loadMoreData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // isLoading is set here and cleared on every exit path: no anchor item, null data, success
        // and failure. The scroll listener checks it, so only one page request runs at a time.
        isLoading = true;
        UserMessageEntity lastItemData = null;
        if (messageAdapter != null) {
            lastItemData = messageAdapter.getLastItemData();
        }
        // Without a last item there is no id to continue from, so nothing is fetched.
        if (lastItemData == null) {
            Log.d(TAG, "No last item data found.");
            isLoading = false;
            if (messageAdapter != null) messageAdapter.setLoading(false);
            return;
        }
        if (messageAdapter != null) messageAdapter.setLoading(true);
        UserMessageManager mMessageManager = new UserMessageManager();
        mMessageManager.fetchUserMessageList(lastItemData.getMessageId(), new RequestCallback<UserMessageListDataEntity.DataBean>() {
            @Override
            public void onSuccess(UserMessageListDataEntity.DataBean data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12381, new Class[]{UserMessageListDataEntity.DataBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (data == null) {
                    isLoading = false;
                    if (messageAdapter != null) messageAdapter.setLoading(false);
                    Log.d(TAG, "loadMoreData: " + "Data is null");
                    TrackMessageUtils.trackResultMessage("load_more_query_message", false, 0, "data is null");
                    return;
                }
                Log.d(TAG, "loadMoreData onRequestSuccess: " + data.toString());
                // Set the list data
                List<UserMessageEntity> messageList = data.getMessageList();
                isLoading = false;
                if (messageAdapter != null) {
                    messageAdapter.setLoading(false);
                    if (messageList != null && !messageList.isEmpty()) {
                        Log.d(TAG, "loadMoreData: " + "Adding more data to the list");
                        messageAdapter.addData(messageList);
                        // unread and read status
                        if (!isFinishing()) {
                            String content = String.format(getString(ResourceUtils.getStringResId(UserCenterMessageActivity.this, "gs_string_reading_ratio")), data.getReadTotal(), data.getUnreadTotal());
                            readTotal = data.getReadTotal();
                            unreadTotal = data.getUnreadTotal();
                            readAndUnread.setText(content);
                        }
                    } else {
                        TrackMessageUtils.trackResultMessage("load_more_query_message", false, 0, "messageList is null or empty");
                        return;
                    }
                }
                TrackMessageUtils.trackResultMessage("load_more_query_message", true, 0, "");
            }

            @Override
            public void onFailure(String message, int errorCode) {
                if (PatchProxy.proxy(new Object[]{message, Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 12382, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e(TAG, "loadMoreData onRequestFailed: code=" + errorCode + ", message=" + message);
                isLoading = false;
                if (messageAdapter != null) {
                    messageAdapter.setLoading(false);
                }
                TrackMessageUtils.trackResultMessage("load_more_query_message", false, errorCode, message);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /** Initialize content information */
    private void initFirstItemContent(UserMessageContentEntity.DataBean entity, String messageId) {
        if (PatchProxy.proxy(new Object[]{entity, messageId}, this, changeQuickRedirect, false, 12360, new Class[]{UserMessageContentEntity.DataBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == mDetailWebView) return;
        if (entity == null) {
            return;
        }
        setContent(entity);
        // setContent has already run, so the content stays visible even without an id. Only the
        // tracking and the content query are skipped.
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        // Details of the first message
        TrackMessageUtils.trackResultMessage("first_query_message", true, 0, "init first item content");
        // This presenter is separate from mPresent. A later item click stops mPresent's query, not
        // this one.
        UserCenterPresent mMessageContentManager = new UserCenterPresent(null);
        mMessageContentManager.queryMessageContent(messageId);
    }

    /** Initialize view */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12355, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initParentView();
        mMessageListView = findViewById(ResourceUtils.getIdResId(mContext, "gs_rv_message_list"));
        backView = findViewById(ResourceUtils.getIdResId(mContext, "gs_iv_back"));
        readAllView = findViewById(ResourceUtils.getIdResId(mContext, "gs_tv_read_all"));
        readAllView.setVisibility(View.GONE);
        readAndUnread = findViewById(ResourceUtils.getIdResId(mContext, "gs_tv_reading_ratio"));
        messageEmptyView = findViewById(ResourceUtils.getIdResId(mContext, "gs_ll_empty"));
        messageLoadingView = findViewById(ResourceUtils.getIdResId(mContext, "gs_ll_loading"));
        messageListView = findViewById(ResourceUtils.getIdResId(mContext, "gs_rl_message_list"));
        mMessageValidDaysView = findViewById(ResourceUtils.getIdResId(mContext, "gs_tv_validity_period"));
        flContainer = findViewById(ResourceUtils.getIdResId(mContext, "fl_container"));
        ViewUtils.roundCorners(flContainer, 16f);
        backView.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12369, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Back button
            UserCenterMessageActivity.this.finish();
        });
        readAllView.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12368, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Read all button
            readAllMessage();
        });
        messageAdapter = new UserMessageAdapter(this, entity -> {
            if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 12367, new Class[]{UserMessageEntity.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null entity is ignored before any counter, navigation or tracking step.
            if (entity == null) return;
            // Set the item to read state
            refreshReadAndUnread(entity);
            // Jump to message details
            if (null == mDetailWebView) {
                // Without a detail pane, the message opens in its own activity and receives the id
                // as "message_id".
                Intent intent = new Intent(UserCenterMessageActivity.this, UserCenterMessageDetailActivity.class);
                intent.putExtra("message_id", entity.getMessageId());
                startActivity(intent);
            } else {
                // Only the latest presenter is kept. The previous content query is stopped before
                // a new one starts for the clicked item.
                if (null != mPresent) {
                    mPresent.stopQueryMessageContent();
                }
                mPresent = new UserCenterPresent(UserCenterMessageActivity.this);
                mPresent.queryMessageContent(entity.getMessageId());
            }
            // The click is tracked after the navigation or the content query starts, with the
            // clicked message's id.
            Map<String,String> trackMap = new HashMap<>();
            trackMap.put("message_id", entity.getMessageId());
            TrackUtils.track("my_message", "item", EventType.CLICK, trackMap);
        }, null != mDetailWebView);
        mMessageListView.setAdapter(messageAdapter);
        mMessageListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(scrollState)}, this, changeQuickRedirect, false, 12374, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Load more data
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ||
                    scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    // This prevents a second request while a page is still loading.
                    if (isLoading) return;
                    if (mMessageListView.getLastVisiblePosition() >= mMessageListView.getCount() - 1) {
                        loadMoreData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // When the image is missing, animator stays null and the start and stop helpers do
        // nothing.
        if (null != animator) animator.cancel();
        animator = null;
        loadingImageView = findViewById(ResourceUtils.getIdResId(mContext, "gs_iv_loading"));
        if (loadingImageView != null) {
            // One full turn takes 1000 ms and repeats indefinitely. The linear interpolator keeps
            // the speed constant.
            animator = ObjectAnimator.ofFloat(loadingImageView, "rotation", 0f, 360f);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
        }
    }

    /** Set read all */
    private void setReadAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isFinishing()) {
            // All unread messages are folded into the read count and unread is zeroed. For
            // example, 5 read and 3 unread become 8 and 0.
            readTotal = readTotal + unreadTotal;
            unreadTotal = 0;
            // A negative sum is shown as 0 instead of a negative count.
            if (readTotal < 0) readTotal = 0;
            String content = String.format(getString(ResourceUtils.getStringResId(UserCenterMessageActivity.this, "gs_string_reading_ratio")), readTotal, unreadTotal);
            readAndUnread.setText(content);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Back is routed through finish, so the result code, the close tracking and the closed
        // notification also run for the back key.
        finish();
    }

    /** Refresh unread and read status based on the current item read status */
    private void refreshReadAndUnread(UserMessageEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 12356, new Class[]{UserMessageEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entity == null) return;
        // Determine if it is already read
        if (entity.isRead()) return;
        if (!isFinishing()) {
            // The counters change in place: readTotal goes up by one and unreadTotal down by one.
            // The temporaries hold the new values, so the zero clamp applies only to a counter
            // that went negative. For example, 3 read and 2 unread become 4 and 1, while 3 read
            // and 0 unread become 4 and 0.
            int readTotalTmp = ++readTotal;
            int unreadTotalTmp = --unreadTotal;
            if (readTotalTmp < 0) readTotal = 0;
            if (unreadTotalTmp < 0) unreadTotal = 0;
            String content = String.format(getString(ResourceUtils.getStringResId(UserCenterMessageActivity.this, "gs_string_reading_ratio")), readTotal, unreadTotal);
            readAndUnread.setText(content);
        }
    }

    /** Start loading animation */
    private void startLoadingAnimator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The isStarted check keeps repeated loading states from restarting the rotation midway.
        if (null != animator && !animator.isStarted()) animator.start();
    }

    /** Stop loading animation */
    private void stopLoadingAnimator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling leaves the image at whatever angle it had reached.
        if (null != animator && animator.isStarted()) animator.cancel();
    }

    @Override
    public void onDestroy() {
        if (null != animator) animator.cancel();
        super.onDestroy();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set return result code
        setResult(RESULT_OK);
        Map<String,String> trackMap = new HashMap<>();
        // These counts include local adjustments from clicks and read-all made since the last
        // server response.
        trackMap.put("read_message_count", String.valueOf(readTotal));
        trackMap.put("unread_message_count", String.valueOf(unreadTotal));
        TrackUtils.track("my_message", "close", EventType.CLICK, trackMap);
        // This runs before super.finish(), so the notification goes out while the activity is
        // still finishing.
        GSUserCenterEmailHelper.notifyUserMailClosed();
        super.finish();
    }
}
