/*
 * Coordinates a chat screen's bottom input bar: a text field, a voice toggle that swaps the text
 * field for a record button, emoji and "add" panels that share one bottom container, and a send
 * button that replaces the add button when there is text. A helper comes from with(activity) and
 * is wired through chained bind calls. Its listeners read the bound views at event time, so every
 * view a listener touches must be bound before the user interacts. Panels take the keyboard's
 * place because the bottom container is sized to the measured keyboard height, kept INVISIBLE
 * under the keyboard and made VISIBLE in its stead, while the content view's height is briefly
 * pinned. The flags keyboardIsActive and doNotHideBottomLayout carry state between the edit text's
 * touch handler and the KeyboardLayout callback.
 */
package air.svran.im.inputlayout;

import air.svran.im.inputlayout.emoji.EmojiAdapter;
import air.svran.im.inputlayout.emoji.EmojiBean;
import air.svran.im.inputlayout.emoji.EmojiVpAdapter;
import air.svran.im.inputlayout.view.IndicatorView;
import air.svran.im.inputlayout.view.KeyboardLayout;
import air.svran.im.inputlayout.view.RecordButton;
import air.svran.layout.im.inputlayout.R;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 传入activity对象，绑定输入框、按钮及底部 添加/表情 layout，
 * 根据键盘的显示状态切换底部layout的显示隐藏
 */
public class ImChatUiHelper {

    /**
     * Preferences file and key where getSupportSoftInputHeight saves the last keyboard height
     * above MIN_HEIGHT; showBottomLayout reads it back when no keyboard is measured.
     */
    private static final String SHARE_PREFERENCE_NAME = "imChatUi";
    private static final String SHARE_PREFERENCE_TAG = "soft_input_height";
    private View mContentLayout;
    private EditText mEditText;
    private Button mSendBtn;
    private View mAddButton;
    private Button mAudioButton;
    private ImageView mAudioIv;
    private RelativeLayout mBottomLayout;
    private LinearLayout mEmojiLayout;
    private ImageView mIvEmoji;
    private LinearLayout mAddLayout;

    private Activity mActivity;
    private InputMethodManager mInputManager;//软键盘管理类
    private SharedPreferences mSp;

    /**
     * 为 true 时，键盘收起后不隐藏处于 INVISIBLE 状态的底部布局；键盘显示时重置为 false
     */
    private boolean doNotHideBottomLayout = false;

    /**
     * 键盘是否处于打开状态
     */
    private boolean keyboardIsActive = false;

    /**
     * Icons set on the voice and emoji toggles; the keyboard icon marks that the next press
     * returns to typing.
     */
    private int audioRes = R.drawable.ic_im_audio;
    private int keyboardRes = R.drawable.ic_im_keyboard;
    private int emojiRes = R.drawable.ic_im_emoji;

    /**
     * Pixel threshold: measured heights at or below it are not cached, and showBottomLayout
     * replaces them with the cached height so a closed keyboard never yields a tiny panel.
     */
    private static final int MIN_HEIGHT = 250;
    /**
     * Resource entry name that isNavigationBarExist compares against the decor view's children.
     */
    private static final String NAVIGATION = "navigationBarBackground";

    /**
     * Optional callback; each control handler calls it first, before checking canSendMessage.
     */
    private OnActionButtonClick actionButtonClick;

    //为 false 时点击只回调 actionButtonClick，不切换布局
    private boolean canSendMessage = true;

    /**
     * Resource ids of this module's input-bar views, so callers can find the views to pass into
     * the bind methods; the private constructor keeps it a constant holder.
     */
    public static class ChatInputViewId {
        public static final int IM_INPUT_EDIT = R.id.et_content;
        public static final int IM_EMOJI_BUTTON = R.id.ivEmo;
        public static final int IM_ADD_BUTTON = R.id.ivAdd;
        public static final int IM_VOICE = R.id.ivAudio;
        public static final int IM_RECORD_BUTTON = R.id.btnAudio;
        public static final int IM_BOTTOM = R.id.bottom_layout;
        public static final int IM_SEND_BUTTON = R.id.btn_send;

        private ChatInputViewId() {
        }
    }

    /**
     * Instances come only from with(), so the activity fields are set before any bind call.
     */
    private ImChatUiHelper() {
    }

    /**
     * A null activity leaves mActivity, mInputManager and mSp null, and every later method that
     * measures the window, shows the keyboard or reads preferences relies on them.
     */
    public static ImChatUiHelper with(Activity act) {
        ImChatUiHelper editHelper = new ImChatUiHelper();
        if (act != null) {
            editHelper.mActivity = act;
            editHelper.mInputManager = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            editHelper.mSp = act.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);

        }
        return editHelper;
    }
    /**
     * Built on the first bindEmojiData call and kept for the helper's lifetime.
     */
    private List<EmojiBean> mListEmoji;
    /**
     * 每一页显示的Emoji数量
     */
    public static final int EVERY_PAGE_SIZE = 21;//如果一行有7个 一列有3个,最后一个是删除按钮
    public ImChatUiHelper bindEmojiData(){
        return bindEmojiData(null);
    }
    /**
     * Fills the activity's vp_emoji ViewPager with paged emoji grids and links ind_emoji to it;
     * the typeface, possibly null, goes to each page's adapter. Clicks are routed to mEditText,
     * read at click time, so bindEditText must run before the user taps an emoji.
     */
    public ImChatUiHelper bindEmojiData(Typeface mFont){
        //通过Unicode编码来添加Emoji表情
        if(mListEmoji==null){
            // Fixed list of 59 entries, all with id 1; id 0 is reserved for the delete key
            // inserted below.
            mListEmoji  = new ArrayList<>();
            mListEmoji.add(new EmojiBean(1, 0x1F600));
            mListEmoji.add(new EmojiBean(1, 0x1F601));
            mListEmoji.add(new EmojiBean(1, 0x1F602));
            mListEmoji.add(new EmojiBean(1, 0x1F603));
            mListEmoji.add(new EmojiBean(1, 0x1F604));
            mListEmoji.add(new EmojiBean(1, 0x1F605));
            mListEmoji.add(new EmojiBean(1, 0x1F606));
            mListEmoji.add(new EmojiBean(1, 0x1F609));
            mListEmoji.add(new EmojiBean(1, 0x1F60A));
            mListEmoji.add(new EmojiBean(1, 0x1F60B));
            mListEmoji.add(new EmojiBean(1, 0x1F60C));
            mListEmoji.add(new EmojiBean(1, 0x1F60D));
            mListEmoji.add(new EmojiBean(1, 0x1F60F));
            mListEmoji.add(new EmojiBean(1, 0x1F612));
            mListEmoji.add(new EmojiBean(1, 0x1F613));
            mListEmoji.add(new EmojiBean(1, 0x1F614));
            mListEmoji.add(new EmojiBean(1, 0x1F616));
            mListEmoji.add(new EmojiBean(1, 0x1F618));
            mListEmoji.add(new EmojiBean(1, 0x1F61A));
            mListEmoji.add(new EmojiBean(1, 0x1F61C));
            mListEmoji.add(new EmojiBean(1, 0x1F61D));
            mListEmoji.add(new EmojiBean(1, 0x1F61E));
            mListEmoji.add(new EmojiBean(1, 0x1F620));
            mListEmoji.add(new EmojiBean(1, 0x1F621));
            mListEmoji.add(new EmojiBean(1, 0x1F622));
            mListEmoji.add(new EmojiBean(1, 0x1F623));
            mListEmoji.add(new EmojiBean(1, 0x1F624));
            mListEmoji.add(new EmojiBean(1, 0x1F625));
            mListEmoji.add(new EmojiBean(1, 0x1F628));
            mListEmoji.add(new EmojiBean(1, 0x1F629));
            mListEmoji.add(new EmojiBean(1, 0x1F62A));
            mListEmoji.add(new EmojiBean(1, 0x1F62B));
            mListEmoji.add(new EmojiBean(1, 0x1F62D));
            mListEmoji.add(new EmojiBean(1, 0x1F630));
            mListEmoji.add(new EmojiBean(1, 0x1F631));
            mListEmoji.add(new EmojiBean(1, 0x1F632));
            mListEmoji.add(new EmojiBean(1, 0x1F633));
            mListEmoji.add(new EmojiBean(1, 0x1F635));
            mListEmoji.add(new EmojiBean(1, 0x1F637));
            mListEmoji.add(new EmojiBean(1, 0x1F638));
            mListEmoji.add(new EmojiBean(1, 0x1F639));
            mListEmoji.add(new EmojiBean(1, 0x1F63A));
            mListEmoji.add(new EmojiBean(1, 0x1F63B));
            mListEmoji.add(new EmojiBean(1, 0x1F63C));
            mListEmoji.add(new EmojiBean(1, 0x1F63D));
            mListEmoji.add(new EmojiBean(1, 0x1F63E));
            mListEmoji.add(new EmojiBean(1, 0x1F63F));
            mListEmoji.add(new EmojiBean(1, 0x1F640));
            mListEmoji.add(new EmojiBean(1, 0x1F645));
            mListEmoji.add(new EmojiBean(1, 0x1F646));
            mListEmoji.add(new EmojiBean(1, 0x1F647));
            mListEmoji.add(new EmojiBean(1, 0x1F648));
            mListEmoji.add(new EmojiBean(1, 0x1F649));
            mListEmoji.add(new EmojiBean(1, 0x1F64A));
            mListEmoji.add(new EmojiBean(1, 0x1F64B));
            mListEmoji.add(new EmojiBean(1, 0x1F64C));
            mListEmoji.add(new EmojiBean(1, 0x1F64D));
            mListEmoji.add(new EmojiBean(1, 0x1F64E));
            mListEmoji.add(new EmojiBean(1, 0x1F64F));
        }


        // Both views are looked up in the activity's own hierarchy, so its layout must contain
        // these ids.
        final ViewPager mVpEmoij = (ViewPager) mActivity.findViewById(R.id.vp_emoji);
        final IndicatorView indEmoji = (IndicatorView) mActivity.findViewById(R.id.ind_emoji);
        //需要显示的View
        List<View> mListView = new ArrayList<>();

        //生成显示表情的View
        LayoutInflater mInflater = LayoutInflater.from(mActivity);

        // A single delete entry shared by every page; the click handler recognises it only by its
        // id of 0.
        EmojiBean mdeleteEmoji = new EmojiBean();
        mdeleteEmoji.setId(0);
        mdeleteEmoji.setUnicodeInt(0);
        //Emoji 总页数，即mListView的总数
        int totalPages = (int) Math.ceil(mListEmoji.size() * 1.0 / EVERY_PAGE_SIZE);

        //在每页的最后一个位置插入删除部件
        for (int i = 1; i < totalPages + 1; i++) {
            // Inserting at i*21-1 puts delete in the last slot of each full page, and appending
            // puts it at the end of the last page. With 59 emoji there are 3 pages: inserts at 20
            // and 41 and one append give 62 entries, so pages span 0–20, 21–41 and 42–61, each
            // ending in delete.
            if (i == totalPages){
                mListEmoji.add(mListEmoji.size(),mdeleteEmoji);
            }else{
                mListEmoji.add(i*EVERY_PAGE_SIZE-1,mdeleteEmoji);
            }
        }

        //每一页生成一个表情列表
        for (int i = 0; i < totalPages; i++) {
            // Inflated with the pager as parent only for layout params and not attached; the pager
            // adapter adds it.
            RecyclerView mRvEmoji = (RecyclerView) mInflater.inflate(R.layout.im_item_emoji_vprecy, mVpEmoij,false);
            // Seven columns by three rows equals EVERY_PAGE_SIZE, so a full page fills its grid
            // exactly.
            mRvEmoji.setLayoutManager(new GridLayoutManager(mActivity,7));
            EmojiAdapter mEmojiAdapter;
            // The last page can hold fewer than 21 entries, so its sublist ends at the list size.
            if ( i == totalPages-1){//最后一页取到列表末尾
                List<EmojiBean> mListEmojiLast = mListEmoji.subList(i * EVERY_PAGE_SIZE, mListEmoji.size());
                mEmojiAdapter = new EmojiAdapter(mListEmojiLast,i,EVERY_PAGE_SIZE,mFont);
            }else{
                mEmojiAdapter = new EmojiAdapter(mListEmoji.subList(i*EVERY_PAGE_SIZE, (i + 1)*EVERY_PAGE_SIZE),i,EVERY_PAGE_SIZE,mFont);
            }

            mEmojiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Delete sends a DEL key-down to the edit text, which treats it as a backspace
                    // press at the cursor.
                    if(((EmojiBean)adapter.getData().get(position)).getId()==0){
                        mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN ,KeyEvent.KEYCODE_DEL));
                    }else{
                        // TextView.append adds the value to the end of the text, not at the
                        // cursor.
                        mEditText.append(((EmojiBean)adapter.getData().get(position)).getUnicodeInt());
                    }

                }
            });

            mRvEmoji.setAdapter(mEmojiAdapter);
            mListView.add(mRvEmoji);
        }

        //生成EmojiVpAdapter
        EmojiVpAdapter mAdapter = new EmojiVpAdapter(mListView);
        mVpEmoij.setAdapter(mAdapter);
        // Indicator count equals the page count; the selection starts at the pager's current item
        // and then follows page changes.
        indEmoji.setIndicatorCount(mVpEmoij.getAdapter().getCount());//设置指示灯
        indEmoji.setCurrentIndicator(mVpEmoij.getCurrentItem());
        mVpEmoij.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indEmoji.setCurrentIndicator(position);
            }
        });

        return this;
    }

    /**
     * The content view must be a LinearLayout child: lockContentHeight and
     * unlockContentHeightDelayed cast its params and switch it between a fixed height and weight
     * 1.
     */
    public ImChatUiHelper bindContentLayout(View contentLayout){
        this.mContentLayout = contentLayout;
        return this;
    }

    /**
     * 事件点击事件：
     * 1. 点击输入框 touch事件 恢复表情图标，隐藏底部布局并弹出键盘
     * 2. 文本变化监听 监听是否有文本 切换加号和发送按钮
     *
     * @param editText
     * @return
     */
    public ImChatUiHelper bindEditText(EditText editText) {
        this.mEditText = editText;
        // Focus is requested at bind time; the keyboard itself is shown only through showSoftInput
        // or the edit text's own touch handling.
        editText.requestFocus();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /**
                 * 若点击了输入框 那么需要将底部布局设置不可见状态
                 */
                if (event.getAction() == MotionEvent.ACTION_UP) {// 表示按钮已经释放
                    // The flag stops a keyboard-hidden callback from removing an INVISIBLE bottom
                    // layout; the next keyboard-shown callback clears it.
                    if (!keyboardIsActive) {
                        // 这个标志变量很重要，可以很好地处理底部布局的显示。否则会很乱
                        doNotHideBottomLayout = true;
                    }
                    if (actionButtonClick!=null){
                        actionButtonClick.onclick(mEditText);
                    }
                    // Returning true consumes the release, so the EditText skips its own handling
                    // of it and the panels stay as they are.
                    if (!canSendMessage){
                        return true;
                    }
                    // isShown is false for an INVISIBLE bottom layout, so a placeholder under the
                    // keyboard falls into the else branch.
                    if (mBottomLayout.isShown()) {
                        lockContentHeight();
                        hideBottomLayout(true);
                        mIvEmoji.setImageResource(emojiRes);
                        // unlockContentHeightDelayed posts its own 100 ms delay, so the content
                        // weight comes back about 200 ms after the tap.
                        mEditText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                unlockContentHeightDelayed();
                            }
                        }, 100L);
                    } else {
                        // No panel open: both panels are cleared, and the bottom layout becomes an
                        // INVISIBLE block at keyboard height that reserves the space the keyboard
                        // will cover.
                        hideMoreLayout();
                        hideEmotionLayout();
                        showBottomLayout(false);
                    }
                }
                // Returning false lets the EditText still handle the touch itself, including
                // cursor placement and focus.
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty, so send appears only once trimmed text is
                // non-empty; mSendBtn and mAddButton must both be bound before typing.
                if (mEditText.getText().toString().trim().length() > 0) {
                    mSendBtn.setVisibility(View.VISIBLE);
                    mAddButton.setVisibility(View.GONE);
                } else {
                    mSendBtn.setVisibility(View.GONE);
                    mAddButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return this;
    }

    public ImChatUiHelper bindBottomLayout(RelativeLayout bottomLayout) {
        this.mBottomLayout = bottomLayout;
        return this;
    }

    public ImChatUiHelper bindEmojiLayout(LinearLayout emojiLayout) {
        this.mEmojiLayout = emojiLayout;
        return this;
    }

    public ImChatUiHelper bindAddLayout(LinearLayout addLayout) {
        this.mAddLayout = addLayout;
        return this;
    }

    public ImChatUiHelper bindttToSendButton(Button sendButton) {
        this.mSendBtn = sendButton;
        return this;
    }

    /**
     * Stored only so the voice toggle can switch its visibility.
     */
    public ImChatUiHelper bindAudioBtn(RecordButton audioBtn) {
        this.mAudioButton = audioBtn;
        return this;
    }

    /**
     * 绑定自定义键盘布局，监听键盘的显示隐藏状态，
     * 键盘显示时把未显示的底部布局设为 INVISIBLE，键盘收起时根据标志变量doNotHideBottomLayout决定是否隐藏底部布局
     *
     * @param keyboardLayout
     * @return
     */
    public ImChatUiHelper bindKeyboardLayout(KeyboardLayout keyboardLayout) {
        if (keyboardLayout != null) {
            keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
                @Override
                public void onKeyboardStateChanged(boolean shown, int height) {
                    // Mirrors the latest callback; the edit text touch handler reads it to decide
                    // whether to set doNotHideBottomLayout.
                    keyboardIsActive = shown;
                    if (shown) {// 当键盘显示出来，一定让标志变量为false,因为已经显示键盘了
                        doNotHideBottomLayout = false;
                        if (mBottomLayout != null) {
                            //自定义布局可见性
                            if (mBottomLayout.getVisibility() != View.VISIBLE) {

                                // A GONE layout becomes INVISIBLE so it keeps space under the
                                // keyboard, while a VISIBLE panel is left alone.
                                mBottomLayout.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        if (mBottomLayout != null){
                            // On close, an INVISIBLE placeholder is removed unless
                            // doNotHideBottomLayout is set, and a VISIBLE panel shown in the
                            // keyboard's place stays.
                            if (mBottomLayout.getVisibility() == View.INVISIBLE && !doNotHideBottomLayout){
                               hideBottomLayout(false);
                            }
                        }
                    }
                }
            });
        }
        return this;
    }

    public ImChatUiHelper bindAudioIv(final ImageView audioIv) {
        this.mAudioIv = audioIv;
        audioIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionButtonClick!=null){
                    actionButtonClick.onclick(audioIv);
                }
                if (!canSendMessage){
                    return;
                }
                // A visible record button means voice mode, so this press returns to typing.
                if (mAudioButton.isShown()) {
                    hideAudioButton();
                    mEditText.requestFocus();
                    doNotHideBottomLayout = true;
                    showSoftInput();
                    // INVISIBLE keeps the bottom area's last height reserved while the keyboard
                    // rises, and the flag set above stops the keyboard callback from collapsing
                    // it.
                    mBottomLayout.setVisibility(View.INVISIBLE);


                } else {
                    // Entering voice mode: focus drops, the record button replaces the edit text,
                    // both panels close, and the keyboard and bottom layout are hidden.
                    mEditText.clearFocus();
                    showAudioButton();
                    hideEmotionLayout();
                    hideMoreLayout();
                    hideSoftInput();
                    hideBottomLayout(false);
                }
            }
        });
        return this;
    }

    /**
     * 隐藏语音按钮
     */
    private void hideAudioButton() {
        mAudioButton.setVisibility(View.GONE);//此处是隐藏语音按钮
        mEditText.setVisibility(View.VISIBLE);//显示编辑框
        mAudioIv.setImageResource(audioRes);//设置语音按键图像
    }

    /**
     * 显示语音按钮
     */
    private void showAudioButton() {
        mAudioButton.setVisibility(View.VISIBLE);
        mEditText.setVisibility(View.GONE);
        mAudioIv.setImageResource(keyboardRes);
        // Hides only one of the two; the voice toggle's handler hides both right after this call
        // anyway.
        if (mBottomLayout.isShown()) {
            hideBottomLayout(false);
        } else {
            hideSoftInput();
        }
    }

    /**
     * 绑定表情按钮，点击后切换表情布局的显示
     *
     * @param emojiBtn
     * @return
     */
    public ImChatUiHelper bindToEmojiButton(final ImageView emojiBtn) {
        this.mIvEmoji = emojiBtn;

        emojiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionButtonClick!=null){
                    actionButtonClick.onclick(emojiBtn);
                }

                if (!canSendMessage){
                    return;
                }

                // Every press first returns to text mode, so the emoji panel never shows alongside
                // the record button.
                mEditText.clearFocus();
                hideAudioButton();
                if (mBottomLayout.isShown()) {
                    // Emoji panel already open: the press switches back to the keyboard, with the
                    // content pinned so it does not jump while the panel gives way to the
                    // keyboard.
                    if (mEmojiLayout.isShown()) {// 若当前正在显示的是emoji表情界面
                        hideEmotionLayout();
                        lockContentHeight();// 锁定内容高度，防止布局跳动
                        hideBottomLayout(true);
                        unlockContentHeightDelayed();
                    } else {
                        hideMoreLayout();
                        showEmotionLayout();//显示emoji表情界面
                    }
                } else {
                    // isSoftInputShown measures the window rather than reading keyboardIsActive.
                    // With the keyboard up, the content is pinned while showBottomLayout(true)
                    // hides the keyboard and shows the panel at its height.
                    if (isSoftInputShown()) {
                        hideMoreLayout();
                        showEmotionLayout();
                        lockContentHeight();
                        showBottomLayout(true);
                        unlockContentHeightDelayed();
                    } else {
                        // Nothing open: the panel is shown at the measured or cached height.
                        hideMoreLayout();
                        showEmotionLayout();
                        showBottomLayout(true);
                    }
                }
            }
        });
        return this;
    }

    /**
     * 点击添加按钮显示添加布局
     * 和表情按钮类似，需要区分：底部布局是否显示、添加布局是否显示、键盘是否显示
     *
     * @param addButton
     * @return
     */
    public ImChatUiHelper bindToAddButton(final View addButton) {
        this.mAddButton = addButton;
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionButtonClick!=null){
                    actionButtonClick.onclick(addButton);
                }

                if (!canSendMessage){
                    return;
                }
                mEditText.clearFocus();
                hideAudioButton();
                if (mBottomLayout.isShown()) {
                    // Add panel already open: the press collapses the bottom area and reopens the
                    // keyboard. Otherwise the cases match the emoji button, with the two panels
                    // swapped.
                    if (mAddLayout.isShown()) {
                        lockContentHeight();// 锁定内容高度，防止布局跳动
                        hideBottomLayout(true);
                        unlockContentHeightDelayed();
                    } else {
                        showMoreLayout();
                        hideEmotionLayout();
                    }
                } else {
                    if (isSoftInputShown()) { // 同上
                        showMoreLayout();
                        hideEmotionLayout();
                        lockContentHeight();
                        showBottomLayout(true);
                        unlockContentHeightDelayed();
                    } else {
                        showMoreLayout();
                        hideEmotionLayout();
                        showBottomLayout(true);
                    }
                }
            }
        });

        return this;
    }

    /**
     * 隐藏加号布局
     */
    private void hideMoreLayout() {
        this.mAddLayout.setVisibility(View.GONE);
    }

    /**
     * 显示添加布局
     */
    private void showMoreLayout() {
        mAddLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏底部布局，showKeyboard 为 true 时同时弹出软键盘
     */
    public void hideBottomLayout(boolean showKeyboard) {
        // An already-GONE layout returns here, so a true showKeyboard has no effect in that case.
        if (mBottomLayout.getVisibility() == View.GONE) {
            return;
        }

        mBottomLayout.setVisibility(View.GONE);

        if (showKeyboard) {
            showSoftInput();
        }
    }

    /**
     * 显示底部布局
     * 1. 键盘高度大于 MIN_HEIGHT 时 底部layout的高度等于键盘的高度
     * 2. 否则使用sp缓存的高度（默认 270dp）
     * showKeyBoard 为 true 时隐藏键盘并使底部布局可见，否则设为 INVISIBLE
     *
     * @param showKeyBoard
     */
    private void showBottomLayout(boolean showKeyBoard) {
        int softInputHeight = getSupportSoftInputHeight();
        // While the keyboard is closed the measurement is about 0, so the cached height is used,
        // or dip2Px(270) if none is saved, e.g. 810 px at density 3.0.
        if (softInputHeight <= MIN_HEIGHT) {
            softInputHeight = mSp.getInt(SHARE_PREFERENCE_TAG, dip2Px(270));
        }
        if (showKeyBoard) {
            hideSoftInput();
        }
        mBottomLayout.getLayoutParams().height = softInputHeight;
        // True hides the keyboard and makes the panel VISIBLE in its place; false leaves the
        // keyboard and makes the layout INVISIBLE so it only reserves space.
        mBottomLayout.setVisibility(showKeyBoard ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 显示表情布局、表情按钮改为键盘图标。
     */
    private void showEmotionLayout() {
        mEmojiLayout.setVisibility(View.VISIBLE);
        mIvEmoji.setImageResource(keyboardRes);
    }

    /**
     * 隐藏表情布局、表情按钮恢复表情图标。
     */
    private void hideEmotionLayout() {
        mEmojiLayout.setVisibility(View.GONE);
        mIvEmoji.setImageResource(emojiRes);
    }

    /**
     * 是否显示软键盘
     *
     * @return
     */
    public boolean isSoftInputShown() {
        // Any nonzero remainder counts as shown, unlike the MIN_HEIGHT threshold elsewhere; each
        // call also refreshes the cached height.
        return getSupportSoftInputHeight() != 0;
    }

    /**
     * 像素转化
     *
     * @param dpValue
     * @return
     */
    public int dip2Px(int dpValue) {
        // Adding 0.5 before truncating rounds to nearest: 270 dp at density 2.75 gives 742.5 +
        // 0.5, truncated to 743.
        return (int) (dpValue * this.mActivity.getApplicationContext().getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * 隐藏软键盘 调用系统软键盘管理隐藏软键盘
     */
    public void hideSoftInput() {
        // Uses the edit text's window token, so the edit text must be bound and attached to a
        // window.
        mInputManager.hideSoftInputFromWindow(this.mEditText.getWindowToken(), 0);
    }

    /**
     * 获取键盘高度：根布局高度减去窗口可见区域底部，存在虚拟导航栏时再减去导航栏高度，
     * 高度大于 MIN_HEIGHT 时缓存到本地
     *
     * @return
     */
    private int getSupportSoftInputHeight() {
        // 获取当前Window窗口可见区域
        Rect rect = new Rect();
        // The visible frame's bottom is where the window's unobscured area ends; root height minus
        // it is the height covered at the bottom.
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //页面高度 减去 可见区域底部  获得 键盘高度和底部虚拟导航条高度 的和
        int mSoftInputHeight = mActivity.getWindow().getDecorView().getRootView().getHeight() - rect.bottom;
        //减去底部虚拟导航的高度
        if (isNavigationBarExist(mActivity)){
            mSoftInputHeight-=getNavigationHeight(mActivity);
        }

        //存一份到本地  最近键盘高度
        if (mSoftInputHeight > MIN_HEIGHT) {
            // Example: root 2000 px, visible bottom 1200, navigation bar 100 gives 2000 - 1200 -
            // 100 = 700, above 250, so it is saved; a result of 0 is returned but not saved.
            this.mSp.edit().putInt(SHARE_PREFERENCE_TAG, mSoftInputHeight).apply();
        }
        return mSoftInputHeight;
    }


    /**
     * 显示键盘
     */
    public void showSoftInput() {
        // Focus is set at once, while the show request is posted so it runs after the current
        // event is handled.
        mEditText.requestFocus();
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }

    /**
     * 锁定内容高度，防止跳闪 固定当前高度并把权重设为0
     */
    private void lockContentHeight() {

         // Pins the content at its current pixel height with weight 0, so a keyboard or panel
         // change does not resize it until unlock.
         LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentLayout.getLayoutParams();

        params.height = mContentLayout.getHeight();
        params.weight = 0.0F;
    }

    /**
     * 延迟解锁内容高度 恢复权重为1
     */
    public void unlockContentHeightDelayed() {
        mEditText.postDelayed(new Runnable() {
            public void run() {
                // Height 0 with weight 1 makes the content fill the LinearLayout's remaining space
                // again.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentLayout.getLayoutParams();

                params.height = 0;
                params.weight = 1.0F;
            }
        }, 100L);
    }

    /**
     * 获取虚拟按钮的高度
     *
     * @return
     */
    private int getSoftButtonsBarHeight() {
        // getMetrics can leave out system decoration while getRealMetrics gives the full display;
        // the difference is the on-screen button bar, e.g. 2340 - 2214 = 126, or 0 if there is
        // none.
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度 heightPixels
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * 检查是否存在虚拟按键栏
     * @param activity activity对象
     * @return 状态  true 存在，否则 反之
     */
    public boolean isNavigationBarExist(Activity activity) {
        // Checks the decor view's direct children for one whose id resolves to
        // navigationBarBackground; -1 is View.NO_ID and is skipped.
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                if (vp.getChildAt(i).getId() != -1 &&
                        NAVIGATION.equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()))){
                    return true;
                }
            }
        }
        return false;
    }

    public int getNavigationHeight(Context activity) {
        if (activity == null) return 0;
        Resources resources = activity.getResources();
        // Reads the platform's navigation_bar_height dimension, whether or not the bar is showing,
        // so getSupportSoftInputHeight checks isNavigationBarExist first. A missing resource gives
        // id 0 and a height of 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }



    /**
     * Receives the pressed view: the edit text on each touch release, the other controls on each
     * click.
     */
    public interface OnActionButtonClick {
        void onclick(View view);
    }

    /**
     * 设置按钮点击回调
     * @param actionButtonClick
     */
    public ImChatUiHelper setActionButtonClick(OnActionButtonClick actionButtonClick) {
        this.actionButtonClick = actionButtonClick;
        return this;
    }

    /**
     * With false, the handlers call the callback and stop, so the input bar keeps its layout; the
     * default is true.
     */
    public ImChatUiHelper canSendMessage(boolean canSendMessage){
        this.canSendMessage = canSendMessage;
        return this;
    }

}
