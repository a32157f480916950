/*
 * Binds an invoice form: six EditTexts show and edit the name, tax id, address, phone, deposit
 * bank and account of an RzInvoiceBean, and an included title layout is bound as a child binding.
 * Setting the bean, or a change the bean reports, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits and rewrites only the fields whose masks match.
 * Text typed into a field flows back through its InverseBindingListener into the bean's setter.
 * The constructor calls invalidateAll, so the first pass fills every field and attaches the text
 * watchers.
 */
package com.sytalix.ec.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.RzInvoiceBean;

public class ActivityRzInvoiceManageNewBindingImpl extends ActivityRzInvoiceManageNewBinding  {

    /**
     * There are sixteen slots in all: 0 is the root, 1 the inner LinearLayout, 2 to 7 the
     * EditTexts, and 8 the title binding, which is included inside the view in slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * These are views with an id but no bound expression; mapBindings finds them by id and puts
     * them in slots 9 to 15.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, 
            new String[] {"rz_layout_title_redgradient"},
            new int[] {8},
            new int[] {R.layout.rz_layout_title_redgradient});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_iv_name, 9);
        sViewsWithIds.put(R.id.id_iv_taxId, 10);
        sViewsWithIds.put(R.id.id_iv_address, 11);
        sViewsWithIds.put(R.id.id_iv_phone, 12);
        sViewsWithIds.put(R.id.id_iv_depositBank, 13);
        sViewsWithIds.put(R.id.id_iv_account, 14);
        sViewsWithIds.put(R.id.id_tv_sure, 15);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    // two-way bindings: push edited text back into the bean
    private InverseBindingListener idEtAccountandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change in the account field and copies the text into the bean, the
            // reverse of the setText in executeBindings.
            String text = TextViewBindingAdapter.getTextString(idEtAccount);
            // The bean is read once into a local so the null check and the setter use the same
            // bean; with no bean set, the edit stays only in the view.
            RzInvoiceBean invoiceBeanObservable = mInvoiceBeanObservable;
            if (invoiceBeanObservable != null) {
                invoiceBeanObservable.setAccount(text);
            }
        }
    };
    private InverseBindingListener idEtAddressandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(idEtAddress);
            RzInvoiceBean invoiceBeanObservable = mInvoiceBeanObservable;
            if (invoiceBeanObservable != null) {
                invoiceBeanObservable.setAddress(text);
            }
        }
    };
    private InverseBindingListener idEtBankandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // idEtBank feeds setDepositBank, the same property executeBindings reads into this
            // field.
            String text = TextViewBindingAdapter.getTextString(idEtBank);
            RzInvoiceBean invoiceBeanObservable = mInvoiceBeanObservable;
            if (invoiceBeanObservable != null) {
                invoiceBeanObservable.setDepositBank(text);
            }
        }
    };
    private InverseBindingListener idEtNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(idEtName);
            RzInvoiceBean invoiceBeanObservable = mInvoiceBeanObservable;
            if (invoiceBeanObservable != null) {
                invoiceBeanObservable.setName(text);
            }
        }
    };
    private InverseBindingListener idEtPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(idEtPhone);
            RzInvoiceBean invoiceBeanObservable = mInvoiceBeanObservable;
            if (invoiceBeanObservable != null) {
                invoiceBeanObservable.setPhone(text);
            }
        }
    };
    private InverseBindingListener idEtTaxIdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(idEtTaxId);
            RzInvoiceBean invoiceBeanObservable = mInvoiceBeanObservable;
            if (invoiceBeanObservable != null) {
                invoiceBeanObservable.setTaxId(text);
            }
        }
    };

    public ActivityRzInvoiceManageNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityRzInvoiceManageNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed slots: 0 for the title binding and 1 for the bean,
        // matching the cases in onFieldChange. The casts follow the parent constructor's parameter
        // order, not slot order, so a change to either list must be checked against the other.
        super(bindingComponent, root, 2
            , (EditText) bindings[7]
            , (EditText) bindings[4]
            , (EditText) bindings[6]
            , (EditText) bindings[2]
            , (EditText) bindings[5]
            , (EditText) bindings[3]
            , (RzLayoutTitleRedgradientBinding) bindings[8]
            , (ImageView) bindings[14]
            , (ImageView) bindings[11]
            , (ImageView) bindings[13]
            , (ImageView) bindings[9]
            , (ImageView) bindings[12]
            , (ImageView) bindings[10]
            , (TextView) bindings[15]
            );
        // Clears the binding tags that mapBindings used to find these fields, leaving the views
        // untagged.
        this.idEtAccount.setTag(null);
        this.idEtAddress.setTag(null);
        this.idEtBank.setTag(null);
        this.idEtName.setTag(null);
        this.idEtPhone.setTag(null);
        this.idEtTaxId.setTag(null);
        // Makes this binding the container of the title binding, whose pending work then runs from
        // executeBindingsOn at the end of each pass.
        setContainedBinding(this.idIncludeTitle);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so a later bind on the same view returns this object
        // instead of building a new one.
        setRootTag(root);
        // Replaces the all-ones start value with just 0x100; every mask in executeBindings
        // includes 0x100, so the first pass reads all six fields and attaches the watchers.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (idIncludeTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is the invoice bean; an object of another class throws ClassCastException
        // at the cast. Any other id returns false, telling the caller this layout has no such
        // variable.
        if (4 == variableId) {
            setInvoiceBeanObservable((RzInvoiceBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInvoiceBeanObservable(@Nullable RzInvoiceBean InvoiceBeanObservable) {
        // Moves observer slot 1 from the previous bean to this one, so only the current bean's
        // changes reach onFieldChange; passing null just drops the old registration.
        updateRegistration(1, InvoiceBeanObservable);
        this.mInvoiceBeanObservable = InvoiceBeanObservable;
        synchronized(this) {
            // Bit 0x2 is in all six field masks, so the next pass re-reads every field; with a
            // null bean every read is skipped and each field is cleared.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        idIncludeTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        idIncludeTitle.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observer slot, 0 or 1; returning true asks the caller to schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIdIncludeTitle((RzLayoutTitleRedgradientBinding) object, fieldId);
            case 1 :
                return onChangeInvoiceBeanObservable((RzInvoiceBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdIncludeTitle(RzLayoutTitleRedgradientBinding IdIncludeTitle, int fieldId) {
        // Only fieldId 0 marks bit 0x1, and that bit is outside the 0x1fe test in executeBindings,
        // so no bean field is re-read for it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInvoiceBeanObservable(RzInvoiceBean InvoiceBeanObservable, int fieldId) {
        // fieldId 0 sets 0x2, the same bit as replacing the bean, so all six fields refresh. Each
        // other id sets one bit found in a single field mask; for example, fieldId 6 sets 0x20,
        // which appears only in the phone mask 0x122.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock; a change that arrives while the views are
        // being written sets new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String invoiceBeanObservableName = null;
        String invoiceBeanObservableAccount = null;
        String invoiceBeanObservablePhone = null;
        String invoiceBeanObservableDepositBank = null;
        String invoiceBeanObservableAddress = null;
        RzInvoiceBean invoiceBeanObservable = mInvoiceBeanObservable;
        String invoiceBeanObservableTaxId = null;

        // 0x1fe is every bit but 0x1, so a change only in the title binding skips all bean reads.
        if ((dirtyFlags & 0x1feL) != 0) {


            // Each mask is 0x100 | 0x2 | one field bit. For example, fieldId 5 sets 0x4; 0x4 &
            // 0x106 is nonzero, while 0x4 & 0x182, 0x122, 0x142, 0x112 and 0x10a are all zero, so
            // only the name is read and only idEtName is rewritten.
            if ((dirtyFlags & 0x106L) != 0) {
                if (invoiceBeanObservable != null) {
                    // read invoiceBeanObservable.name
                    invoiceBeanObservableName = invoiceBeanObservable.getName();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                if (invoiceBeanObservable != null) {
                    // read invoiceBeanObservable.account
                    invoiceBeanObservableAccount = invoiceBeanObservable.getAccount();
                }
            }
            if ((dirtyFlags & 0x122L) != 0) {
                if (invoiceBeanObservable != null) {
                    // read invoiceBeanObservable.phone
                    invoiceBeanObservablePhone = invoiceBeanObservable.getPhone();
                }
            }
            if ((dirtyFlags & 0x142L) != 0) {
                if (invoiceBeanObservable != null) {
                    // read invoiceBeanObservable.depositBank
                    invoiceBeanObservableDepositBank = invoiceBeanObservable.getDepositBank();
                }
            }
            if ((dirtyFlags & 0x112L) != 0) {
                if (invoiceBeanObservable != null) {
                    // read invoiceBeanObservable.address
                    invoiceBeanObservableAddress = invoiceBeanObservable.getAddress();
                }
            }
            if ((dirtyFlags & 0x10aL) != 0) {
                if (invoiceBeanObservable != null) {
                    // read invoiceBeanObservable.taxId
                    invoiceBeanObservableTaxId = invoiceBeanObservable.getTaxId();
                }
            }
        }
        // Each write uses the same mask as its read, so a field is set only when its value was
        // just read. The library setText skips text that has not changed, so a value the user just
        // typed is not set again.
        if ((dirtyFlags & 0x182L) != 0) {

            TextViewBindingAdapter.setText(this.idEtAccount, invoiceBeanObservableAccount);
        }
        // 0x100 comes only from invalidateAll, so the six watchers are attached on the first pass
        // and after each later invalidation, not on every field change.
        if ((dirtyFlags & 0x100L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.idEtAccount, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, idEtAccountandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.idEtAddress, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, idEtAddressandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.idEtBank, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, idEtBankandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.idEtName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, idEtNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.idEtPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, idEtPhoneandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.idEtTaxId, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, idEtTaxIdandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x112L) != 0) {

            TextViewBindingAdapter.setText(this.idEtAddress, invoiceBeanObservableAddress);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            TextViewBindingAdapter.setText(this.idEtBank, invoiceBeanObservableDepositBank);
        }
        if ((dirtyFlags & 0x106L) != 0) {

            TextViewBindingAdapter.setText(this.idEtName, invoiceBeanObservableName);
        }
        if ((dirtyFlags & 0x122L) != 0) {

            TextViewBindingAdapter.setText(this.idEtPhone, invoiceBeanObservablePhone);
        }
        if ((dirtyFlags & 0x10aL) != 0) {

            TextViewBindingAdapter.setText(this.idEtTaxId, invoiceBeanObservableTaxId);
        }
        // Runs the title binding's pending work on the same pass, after this layout's own fields.
        executeBindingsOn(idIncludeTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idIncludeTitle
        flag 1 (0x2L): invoiceBeanObservable
        flag 2 (0x4L): name
        flag 3 (0x8L): taxId
        flag 4 (0x10L): address
        flag 5 (0x20L): phone
        flag 6 (0x40L): depositBank
        flag 7 (0x80L): account
        flag 8 (0x100L): null
    flag mapping end*/
}
