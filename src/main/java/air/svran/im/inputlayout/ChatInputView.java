/*
 * A compound chat input bar that inflates its layout into itself, looks up the child views once,
 * and hands them to ImChatUiHelper through bindActivity, which wires their behaviour. The children
 * exist as soon as a constructor returns, so bindActivity may be called any time after
 * construction. The "more" panel holds both a ViewPager and a RecyclerView, and its accessors
 * choose which of the two is shown. The other getters return the children directly.
 */
package air.svran.im.inputlayout;

import air.svran.im.inputlayout.view.KeyboardLayout;
import air.svran.im.inputlayout.view.RecordButton;
import air.svran.im.inputlayout.view.StateButton;
import air.svran.layout.im.inputlayout.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * 包含emoji+add键盘布局(自适应键盘布局)
 */
public class ChatInputView extends LinearLayout {
    /**
     * Set only in initView from the inflated layout; findViewById yields null for an id the layout
     * lacks, which is why the pager and list accessors check for null.
     */
    private LinearLayout mLlAdd, mLlEmotion;
    private ImageView mIvEmo, mIvAdd, mIvAudio;
    private EditText mEtContent;
    private RelativeLayout mRlBottomLayout;
    private RecordButton mBtnAudio;
    private StateButton mBtnSend;
    private boolean canSendMessage = true;
    private ViewPager imMorePager;
    private RecyclerView imMoreList;
    private LinearLayout imAddRootLayout;
    private KeyboardLayout imKeyboardLayout;

    /**
     * Every constructor chains to the three-argument one, so initView runs exactly once per
     * instance, with null attrs and a zero defStyleAttr by default.
     */
    public ChatInputView(Context context) {
        this(context, null);
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as root attaches the inflated views as children of this LinearLayout, so
        // the lookups below search that tree and must come after this call.
        LayoutInflater.from(getContext()).inflate(R.layout.im_input_layout, this);
        this.mLlAdd = (LinearLayout) this.findViewById(R.id.llAdd);
        this.mLlEmotion = (LinearLayout)this.findViewById(R.id.rlEmotion);
        mRlBottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        this.mBtnSend = (StateButton)this.findViewById(R.id.btn_send);
        this.mIvAdd = (ImageView)this.findViewById(R.id.ivAdd);
        this.mIvEmo = (ImageView)this.findViewById(R.id.ivEmo);
        this.mBtnAudio = (RecordButton)this.findViewById(R.id.btnAudio);
        this.mEtContent = (EditText)this.findViewById(R.id.et_content);
        mIvAudio = (ImageView) findViewById(R.id.ivAudio);
        imMorePager = findViewById(R.id.imMorePager);
        imMoreList = findViewById(R.id.imMoreList);
        imAddRootLayout = findViewById(R.id.imAddRootLayout);
        imKeyboardLayout = findViewById(R.id.imKeyboardLayout);
    }

    /**
     * Shorthand with no typeface, no action-button listener, and sending allowed.
     */
    public void bindActivity(Activity activity, View relativeView) {
        bindActivity(activity, relativeView, null, null, true);
    }

    /**
     * relativeView becomes the helper's content layout; every other argument and looked-up child
     * is passed along the chain unchanged.
     */
    public void bindActivity(Activity activity, View relativeView, Typeface typeface, ImChatUiHelper.OnActionButtonClick actionButtonClick, boolean canSendMessage) {
        ImChatUiHelper.with(activity)
                .bindContentLayout(relativeView)
                .bindttToSendButton(this.mBtnSend)
                .bindEditText(this.mEtContent)
                .bindBottomLayout(mRlBottomLayout)
                .bindEmojiLayout(mLlEmotion)
                .bindAddLayout(mLlAdd)
                .bindToAddButton(this.mIvAdd)
                .bindToEmojiButton(this.mIvEmo)
                .bindAudioBtn(this.mBtnAudio)
                .bindAudioIv(this.mIvAudio)
                .bindKeyboardLayout(imKeyboardLayout)
                .bindEmojiData(typeface)
                .setActionButtonClick(actionButtonClick)
                .canSendMessage(canSendMessage);
    }

    /**
     * Showing the list hides the pager, so only one kind of "more" panel is visible: after this
     * call the pager is GONE and the list is VISIBLE.
     */
    public RecyclerView getImMoreRecyclerView() {
        if (imMorePager != null) {
            imMorePager.setVisibility(View.GONE);
        }
        if (imMoreList != null) {
            imMoreList.setVisibility(View.VISIBLE);
        }
        return imMoreList;
    }

    /**
     * Mirror of getImMoreRecyclerView(): the list becomes GONE and the pager VISIBLE.
     */
    public ViewPager getImMorePager() {
        if (imMoreList != null) {
            imMoreList.setVisibility(View.GONE);
        }
        if (imMorePager != null) {
            imMorePager.setVisibility(View.VISIBLE);
        }
        return imMorePager;
    }

    /**
     * Never changes the list's own visibility; with needGone false nothing is changed, so both
     * views keep whatever visibility the layout gave them.
     */
    public RecyclerView getImMoreRecyclerView(boolean needGone) {
        if (needGone) {
            if (imMorePager != null) {
                imMorePager.setVisibility(View.GONE);
            }
        }
        return imMoreList;
    }

    /**
     * Like the overload above with the roles swapped: only the list may be hidden, and the pager's
     * visibility is left alone.
     */
    public ViewPager getImMorePager(boolean needGone) {
        if (needGone) {
            if (imMoreList != null) {
                imMoreList.setVisibility(View.GONE);
            }
        }
        return imMorePager;
    }

    public LinearLayout getImAddRootLayout() {
        return imAddRootLayout;
    }

    public StateButton getSendButton() {
        return this.mBtnSend;
    }

    public ImageView getAddButton() {
        return this.mIvAdd;
    }

    public ImageView getEmojiButton() {
        return this.mIvEmo;
    }

    public RecordButton getAudioRecordButton() {
        return this.mBtnAudio;
    }

    public EditText getMessageEdit() {
        return this.mEtContent;
    }

    /**
     * The image view that bindActivity passes to bindAudioIv, next to the RecordButton passed to
     * bindAudioBtn.
     */
    public ImageView getmAudioRecordSwitch() {
        return mIvAudio;
    }
}
