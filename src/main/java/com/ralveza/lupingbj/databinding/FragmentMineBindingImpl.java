/*
 * Connects a RelativeLayout-rooted view tree to two variables: a MineFragment whose methods handle
 * clicks, and a MineViewModel that exposes user and online-status LiveData. The setters and the
 * LiveData change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under a lock and updates only the views whose inputs changed.
 * User data drives the avatar, the name, the member texts and two opposite visibilities. Each
 * fragment click method is wrapped in a reusable OnClickListenerImpl* adapter attached to one of
 * eleven layouts. appIsOnline alone controls the visibility of layoutMember.
 */
package com.ralveza.lupingbj.databinding;

import adapter.CommonBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.welsalia.common.data.bean.User;
import com.ralveza.lupingbj.activity.MineViewModel;
import com.ralveza.lupingbj.fragment.MineFragment;

public class FragmentMineBindingImpl extends FragmentMineBinding   {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view resource ids and values are positions in the bindings array; these four
        // entries fill slots 18 to 21, which the constructor passes to the superclass without any
        // bound expression.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131364659, 18);
        sViewsWithIds.put(2131362191, 19);
        sViewsWithIds.put(2131362579, 20);
        sViewsWithIds.put(2131364657, 21);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // variables
    private OnClickListenerImpl8 mOnClickListenerOnClickAccountSettingAndroidViewViewOnClickListener;
    /**
     * Together with the field above, these hold one cached adapter per fragment click method.
     * executeBindings creates each one the first time and afterwards re-points it at the current
     * fragment on every rebind instead of allocating a new one.
     */
    private OnClickListenerImpl7 mOnClickListenerOnClickAgreementAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mOnClickListenerOnClickContactAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mOnClickListenerOnClickFeedbackAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mOnClickListenerOnClickItem1AndroidViewViewOnClickListener;
    private OnClickListenerImpl9 mOnClickListenerOnClickItem2AndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mOnClickListenerOnClickItem3AndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mOnClickListenerOnClickLoginAndroidViewViewOnClickListener;
    private OnClickListenerImpl10 mOnClickListenerOnClickPolicyAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mOnClickListenerOnClickUpdateAndroidViewViewOnClickListener;
    private OnClickListenerImpl mOnClickListenerOnVipClickAndroidViewViewOnClickListener;
    // dirty flags: 0x1 user, 0x2 appIsOnline, 0x4 onClickListener, 0x8 viewModel, 0x10 all
    private long mDirtyFlags = -1L;

    public FragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 of the 22-entry array is the root; slots 1 to 17 are tagged bound views and slots
        // 18 to 21 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields, the user and appIsOnline LiveData,
        // registered as slots 0 and 1 in executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[19]
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[2]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[18]
            );
        // The layout marks bound views with tags so mapBindings can find them; once they are
        // found, those tags are cleared.
        this.icUserFace.setTag(null);
        this.layoutItem01.setTag(null);
        this.layoutItem02.setTag(null);
        this.layoutItem03.setTag(null);
        this.layoutItem04.setTag(null);
        this.layoutItem05.setTag(null);
        this.layoutItem06.setTag(null);
        this.layoutItem07.setTag(null);
        this.layoutItem08.setTag(null);
        this.layoutItem09.setTag(null);
        this.layoutMember.setTag(null);
        this.layoutUserInfo.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBtnOpenvip.setTag(null);
        this.tvMemberState.setTag(null);
        this.tvMemberTime.setTag(null);
        this.tvMemberVisible.setTag(null);
        this.tvUserName.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Sets the all bit so the first executeBindings pass computes and applies every
        // expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask tested in executeBindings (0x14, 0x19, 0x1a, 0x1b),
                // so one full pass evaluates every branch.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the initial -1 before the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 maps to the click-handler fragment and 8 to the view model; any other id
        // is rejected with false and nothing changes.
        if (5 == variableId) {
            setOnClickListener((com.ralveza.lupingbj.fragment.MineFragment) variable);
        }
        else if (8 == variableId) {
            setViewModel((com.ralveza.lupingbj.activity.MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable com.ralveza.lupingbj.fragment.MineFragment OnClickListener) {
        // Bit 0x4 only reaches the listener section (mask 0x14), so swapping the fragment does not
        // recompute user texts.
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.ralveza.lupingbj.activity.MineViewModel ViewModel) {
        // Bit 0x8 is inside mask 0x1b, so a new view model makes the next pass re-register both
        // LiveData slots against it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateLiveDataRegistration: 0 is the user
        // LiveData and 1 is appIsOnline.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOUser((androidx.lifecycle.MutableLiveData<com.welsalia.common.data.bean.User>) object, fieldId);
            case 1 :
                return onChangeViewModelAppIsOnline((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOUser(androidx.lifecycle.MutableLiveData<com.welsalia.common.data.bean.User> ViewModelOUser, int fieldId) {
        // A LiveData change always arrives with fieldId 0; returning true tells the base class a
        // rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAppIsOnline(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAppIsOnline, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshot and cleared under the lock, so a change that arrives while views
        // are being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep one consistent pair of variables for the whole pass even if a setter
        // runs concurrently.
        MineFragment onClickListener = mOnClickListener;
        MineViewModel viewModel = mViewModel;
        OnClickListenerImpl onClickListenerOnVipClick = null;
        OnClickListenerImpl1 onClickListenerOnClickContact = null;
        OnClickListenerImpl2 onClickListenerOnClickItem3 = null;
        OnClickListenerImpl3 onClickListenerOnClickFeedback = null;
        OnClickListenerImpl4 onClickListenerOnClickUpdate = null;
        OnClickListenerImpl5 onClickListenerOnClickLogin = null;
        OnClickListenerImpl6 onClickListenerOnClickItem1 = null;
        OnClickListenerImpl7 onClickListenerOnClickAgreement = null;
        OnClickListenerImpl8 onClickListenerOnClickAccountSetting = null;
        OnClickListenerImpl9 onClickListenerOnClickItem2 = null;
        OnClickListenerImpl10 onClickListenerOnClickPolicy = null;
        User viewModelOUserValue = null;
        boolean viewModelOUserIsNull = false;
        boolean viewModelOUserMStatus = false;
        boolean viewModelOUserMStatusNot = false;
        String viewModelOUserAvatarUrl = null;
        String memberStateText = null;
        String memberTimeText = null;
        String userNameText = null;
        boolean viewModelAppIsOnline = false;

        // When the fragment is null, every listener local stays null, so bindClick receives null
        // for all eleven layouts.
        if ((dirtyFlags & 0x14L) != 0 && onClickListener != null) {
            // read onClickListener::onVipClick
            if (mOnClickListenerOnVipClickAndroidViewViewOnClickListener == null) {
                // Each adapter is allocated only once per binding; later passes reuse it.
                mOnClickListenerOnVipClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            onClickListenerOnVipClick = mOnClickListenerOnVipClickAndroidViewViewOnClickListener.setValue(onClickListener);
            // read onClickListener::onClickContact
            if (mOnClickListenerOnClickContactAndroidViewViewOnClickListener == null) {
                mOnClickListenerOnClickContactAndroidViewViewOnClickListener = new OnClickListenerImpl1();
            }
            onClickListenerOnClickContact = mOnClickListenerOnClickContactAndroidViewViewOnClickListener.setValue(onClickListener);
            // read onClickListener::onClickItem3
            if (mOnClickListenerOnClickItem3AndroidViewViewOnClickListener == null) {
                mOnClickListenerOnClickItem3AndroidViewViewOnClickListener = new OnClickListenerImpl2();
            }
            onClickListenerOnClickItem3 = mOnClickListenerOnClickItem3AndroidViewViewOnClickListener.setValue(onClickListener);
            // read onClickListener::onClickFeedback
            if (mOnClickListenerOnClickFeedbackAndroidViewViewOnClickListener == null) {
                mOnClickListenerOnClickFeedbackAndroidViewViewOnClickListener = new OnClickListenerImpl3();
            }
            onClickListenerOnClickFeedback = mOnClickListenerOnClickFeedbackAndroidViewViewOnClickListener.setValue(onClickListener);
            // read onClickListener::onClickUpdate
            if (mOnClickListenerOnClickUpdateAndroidViewViewOnClickListener == null) {
                mOnClickListenerOnClickUpdateAndroidViewViewOnClickListener = new OnClickListenerImpl4();
            }
            onClickListenerOnClickUpdate = mOnClickListenerOnClickUpdateAndroidViewViewOnClickListener.setValue(onClickListener);
            // read onClickListener::onClickLogin
            if (mOnClickListenerOnClickLoginAndroidViewViewOnClickListener == null) {
                mOnClickListenerOnClickLoginAndroidViewViewOnClickListener = new OnClickListenerImpl5();
            }
            onClickListenerOnClickLogin = mOnClickListenerOnClickLoginAndroidViewViewOnClickListener.setValue(onClickListener);
            // read onClickListener::onClickItem1
            if (mOnClickListenerOnClickItem1AndroidViewViewOnClickListener == null) {
                mOnClickListenerOnClickItem1AndroidViewViewOnClickListener = new OnClickListenerImpl6();
            }
            onClickListenerOnClickItem1 = mOnClickListenerOnClickItem1AndroidViewViewOnClickListener.setValue(onClickListener);
            // read onClickListener::onClickAgreement
            if (mOnClickListenerOnClickAgreementAndroidViewViewOnClickListener == null) {
                mOnClickListenerOnClickAgreementAndroidViewViewOnClickListener = new OnClickListenerImpl7();
            }
            onClickListenerOnClickAgreement = mOnClickListenerOnClickAgreementAndroidViewViewOnClickListener.setValue(onClickListener);
            // read onClickListener::onClickAccountSetting
            if (mOnClickListenerOnClickAccountSettingAndroidViewViewOnClickListener == null) {
                mOnClickListenerOnClickAccountSettingAndroidViewViewOnClickListener = new OnClickListenerImpl8();
            }
            onClickListenerOnClickAccountSetting = mOnClickListenerOnClickAccountSettingAndroidViewViewOnClickListener.setValue(onClickListener);
            // read onClickListener::onClickItem2
            if (mOnClickListenerOnClickItem2AndroidViewViewOnClickListener == null) {
                mOnClickListenerOnClickItem2AndroidViewViewOnClickListener = new OnClickListenerImpl9();
            }
            onClickListenerOnClickItem2 = mOnClickListenerOnClickItem2AndroidViewViewOnClickListener.setValue(onClickListener);
            // read onClickListener::onClickPolicy
            if (mOnClickListenerOnClickPolicyAndroidViewViewOnClickListener == null) {
                mOnClickListenerOnClickPolicyAndroidViewViewOnClickListener = new OnClickListenerImpl10();
            }
            onClickListenerOnClickPolicy = mOnClickListenerOnClickPolicyAndroidViewViewOnClickListener.setValue(onClickListener);
        }
        // 0x1b groups user (0x1), appIsOnline (0x2), viewModel (0x8) and all (0x10); the two inner
        // checks split it by source.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<User> viewModelOUser = null;
                if (viewModel != null) {
                    // read viewModel.oUser
                    viewModelOUser = viewModel.getUser();
                }
                // Moves the slot-0 observer to the current LiveData, or drops it when the view
                // model is null, so later changes reach onChangeViewModelOUser.
                updateLiveDataRegistration(0, viewModelOUser);
                if (viewModelOUser != null) {
                    viewModelOUserValue = viewModelOUser.getValue();
                }
                // read viewModel.oUser == null
                viewModelOUserIsNull = viewModelOUserValue == null;
                // Bits above 0x10 live only in this local copy and select which dependent values
                // get computed later in this pass; 0x80 marks a present user and gates the
                // nickname read.
                if (viewModelOUserIsNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
                // A null user leaves mStatus false and avatarUrl null, so a missing user is shown
                // as a non-member.
                if (viewModelOUserValue != null) {
                    // read viewModel.oUser.mStatus
                    viewModelOUserMStatus = viewModelOUserValue.getMStatus();
                    // read viewModel.oUser.avatarUrl
                    viewModelOUserAvatarUrl = viewModelOUserValue.getAvatarUrl();
                }
                // 0x400 is set only for a member and gates the expire-time text below.
                if (viewModelOUserMStatus) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                // The negated status drives tvBtnOpenvip, so exactly one of tvBtnOpenvip and
                // tvMemberVisible receives true.
                viewModelOUserMStatusNot = !viewModelOUserMStatus;
                // One of two fixed strings is chosen by member status.
                memberStateText = viewModelOUserMStatus ? "\u5f53\u524d\u4e3a\u4f1a\u5458\u5c0a\u4eab\u7248" : "\u4f1a\u5458\u5c0a\u4eab\u7248";
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<Boolean> viewModelAppIsOnlineData = null;
                if (viewModel != null) {
                    // read viewModel.appIsOnline
                    viewModelAppIsOnlineData = viewModel.getAppIsOnline();
                }
                // Slot 1 ties appIsOnline changes to onChangeViewModelAppIsOnline.
                updateLiveDataRegistration(1, viewModelAppIsOnlineData);
                // safeUnbox turns a missing view model, a null LiveData or an unset value into
                // false.
                viewModelAppIsOnline = ViewDataBinding.safeUnbox(viewModelAppIsOnlineData != null ? viewModelAppIsOnlineData.getValue() : null);
            }
        }
        // Example: for a member whose expireTime is X, memberTimeText becomes "(" followed by X
        // and then a fixed suffix.
        if ((dirtyFlags & 0x400L) != 0) {
            String viewModelOUserExpireTime = null;
            if (viewModelOUserValue != null) {
                // read viewModel.oUser.expireTime
                viewModelOUserExpireTime = viewModelOUserValue.getExpireTime();
            }
            memberTimeText = ("(" + viewModelOUserExpireTime) + "\u5230\u671f)";
        }
        // The nickname is read only when the user was non-null, which set 0x80 above.
        if ((dirtyFlags & 0x80L) != 0 && viewModelOUserValue != null) {
            // read viewModel.oUser.nickName
            userNameText = viewModelOUserValue.getNickName();
        }
        // These overrides run after the values above: a null user gets a fixed name text, and any
        // non-member, including a null user, gets a fixed memberTimeText in place of the expiry
        // text.
        if ((dirtyFlags & 0x19L) != 0) {
            if (viewModelOUserIsNull) {
                userNameText = "\u672a\u767b\u5f55";
            }
            if (!viewModelOUserMStatus) {
                memberTimeText = "\u5347\u7ea7\u7eaf\u51c0\u5c0a\u4eab\u7248\u4eab\u53d7\u66f4\u591a\u4e13\u5c5e\u7279\u6743";
            }
        }
        else {
            // When only listener or appIsOnline bits are dirty, these stay null, but they are not
            // applied because the text block below also requires 0x19.
            memberTimeText = null;
            userNameText = null;
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            CommonBindingAdapter.bindImage(this.icUserFace, viewModelOUserAvatarUrl, AppCompatResources.getDrawable(this.icUserFace.getContext(), 2131231629), null);
            // The avatar loads from viewModelOUserAvatarUrl with a fixed drawable resource as the
            // second argument; both visibility calls here use the same status, one negated.
            CommonBindingAdapter.bindVisible(this.tvBtnOpenvip, viewModelOUserMStatusNot, null, null, null);
            TextViewBindingAdapter.setText(this.tvMemberState, memberStateText);
            TextViewBindingAdapter.setText(this.tvMemberTime, memberTimeText);
            CommonBindingAdapter.bindVisible(this.tvMemberVisible, viewModelOUserMStatus, null, null, null);
            TextViewBindingAdapter.setText(this.tvUserName, userNameText);
        }
        // Every click target is rebound together whenever the fragment changes or on a full pass.
        if ((dirtyFlags & 0x14L) != 0) {
            // api target 1

            CommonBindingAdapter.bindClick(this.layoutItem01, onClickListenerOnClickItem1, null);
            // Mapping: item01 to onClickItem1, item02 to onClickItem2, item03 to onClickItem3, and
            // items 04 to 09 to contact, feedback, policy, agreement, account setting and update.
            CommonBindingAdapter.bindClick(this.layoutItem02, onClickListenerOnClickItem2, null);
            CommonBindingAdapter.bindClick(this.layoutItem03, onClickListenerOnClickItem3, null);
            CommonBindingAdapter.bindClick(this.layoutItem04, onClickListenerOnClickContact, null);
            CommonBindingAdapter.bindClick(this.layoutItem05, onClickListenerOnClickFeedback, null);
            CommonBindingAdapter.bindClick(this.layoutItem06, onClickListenerOnClickPolicy, null);
            CommonBindingAdapter.bindClick(this.layoutItem07, onClickListenerOnClickAgreement, null);
            CommonBindingAdapter.bindClick(this.layoutItem08, onClickListenerOnClickAccountSetting, null);
            CommonBindingAdapter.bindClick(this.layoutItem09, onClickListenerOnClickUpdate, null);
            // layoutMember is also bound in the visibility block below, so it depends on both the
            // fragment and appIsOnline.
            CommonBindingAdapter.bindClick(this.layoutMember, onClickListenerOnVipClick, null);
            CommonBindingAdapter.bindClick(this.layoutUserInfo, onClickListenerOnClickLogin, null);
        }
        // layoutMember visibility depends only on appIsOnline, independent of the user data.
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 1

            CommonBindingAdapter.bindVisible(this.layoutMember, viewModelAppIsOnline, null, null, null);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.ralveza.lupingbj.fragment.MineFragment value;
        /**
         * Returning null for a null fragment lets the caller pass a null listener to bindClick
         * instead of a handler with no target.
         */
        public OnClickListenerImpl setValue(com.ralveza.lupingbj.fragment.MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the click to the fragment stored by the most recent setValue call.
            this.value.onVipClick(view); 
        }
    }
    /**
     * Same shape as OnClickListenerImpl; executeBindings attaches this one to layoutItem04.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.ralveza.lupingbj.fragment.MineFragment value;
        public OnClickListenerImpl1 setValue(com.ralveza.lupingbj.fragment.MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickContact(view); 
        }
    }
    /**
     * Same shape; attached to layoutItem06.
     */
    public static class OnClickListenerImpl10 implements android.view.View.OnClickListener{
        private com.ralveza.lupingbj.fragment.MineFragment value;
        public OnClickListenerImpl10 setValue(com.ralveza.lupingbj.fragment.MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickPolicy(view); 
        }
    }
    /**
     * Same shape; attached to layoutItem03.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.ralveza.lupingbj.fragment.MineFragment value;
        public OnClickListenerImpl2 setValue(com.ralveza.lupingbj.fragment.MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickItem3(view); 
        }
    }
    /**
     * Same shape; attached to layoutItem05.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.ralveza.lupingbj.fragment.MineFragment value;
        public OnClickListenerImpl3 setValue(com.ralveza.lupingbj.fragment.MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickFeedback(view); 
        }
    }
    /**
     * Same shape; attached to layoutItem09.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.ralveza.lupingbj.fragment.MineFragment value;
        public OnClickListenerImpl4 setValue(com.ralveza.lupingbj.fragment.MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickUpdate(view); 
        }
    }
    /**
     * Same shape; attached to layoutUserInfo.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.ralveza.lupingbj.fragment.MineFragment value;
        public OnClickListenerImpl5 setValue(com.ralveza.lupingbj.fragment.MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickLogin(view); 
        }
    }
    /**
     * Same shape; attached to layoutItem01.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private com.ralveza.lupingbj.fragment.MineFragment value;
        public OnClickListenerImpl6 setValue(com.ralveza.lupingbj.fragment.MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickItem1(view); 
        }
    }
    /**
     * Same shape; attached to layoutItem07.
     */
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private com.ralveza.lupingbj.fragment.MineFragment value;
        public OnClickListenerImpl7 setValue(com.ralveza.lupingbj.fragment.MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickAgreement(view); 
        }
    }
    /**
     * Same shape; attached to layoutItem08.
     */
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener{
        private com.ralveza.lupingbj.fragment.MineFragment value;
        public OnClickListenerImpl8 setValue(com.ralveza.lupingbj.fragment.MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickAccountSetting(view); 
        }
    }
    /**
     * Same shape; attached to layoutItem02.
     */
    public static class OnClickListenerImpl9 implements android.view.View.OnClickListener{
        private com.ralveza.lupingbj.fragment.MineFragment value;
        public OnClickListenerImpl9 setValue(com.ralveza.lupingbj.fragment.MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickItem2(view); 
        }
    }
}
