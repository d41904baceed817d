/*
 * Turns a community banner model, a banner type, a main-banner width and an orientation into the
 * item's image, sizes, aspect ratio and error-state views. Each setter sets a dirty bit and
 * requests a rebind. The two ObservableInt inputs are also registered as observed fields 0 and 1,
 * so a later change to their values sets the same bits through onFieldChange. executeBindings
 * copies and clears the flags and derives values only for the input groups that changed. It also
 * adds higher branch bits that choose which model fields to read, then applies each result only
 * when its input bits are set.
 */
package com.callalin.npaccount.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableInt;

import com.callalin.npaccount.BR;
import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.board.result.model.NXToyCommunityBanner;
import kr.co.callalin.toy.android.ui.board.adapter.NUIBannerType;
import kr.co.callalin.toy.android.ui.board.adapter.NUICommunityBindingAdapter;

public class NuiCommunityBannerItemBindingImpl extends NuiCommunityBannerItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flags: 0x1L mainBannerWidth, 0x2L orientation, 0x4L banner, 0x8L type, 0x10L invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public NuiCommunityBannerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: index 0 is the root ConstraintLayout, 1 bannerImage, 2 errorImage and 3
        // errorText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NuiCommunityBannerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: slot 0 holds mainBannerWidth and slot 1 holds orientation,
        // matching updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.bannerImage.setTag(null);
        this.errorImage.setTag(null);
        this.errorText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a first full pass so every view gets its initial size, image and visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate-all bit, and every mask over the input bits in
                // executeBindings includes it, so all outputs are recomputed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Four variable ids are accepted; any other id returns false and changes nothing.
        if (BR.banner == variableId) {
            setBanner((kr.co.callalin.npaccount.board.result.model.NXToyCommunityBanner) variable);
        }
        else if (BR.mainBannerWidth == variableId) {
            setMainBannerWidth((androidx.databinding.ObservableInt) variable);
        }
        else if (BR.type == variableId) {
            setType((kr.co.callalin.toy.android.ui.board.adapter.NUIBannerType) variable);
        }
        else if (BR.orientation == variableId) {
            setOrientation((androidx.databinding.ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBanner(@Nullable kr.co.callalin.npaccount.board.result.model.NXToyCommunityBanner Banner) {
        this.mBanner = Banner;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.banner);
        super.requestRebind();
    }
    public void setMainBannerWidth(@Nullable androidx.databinding.ObservableInt MainBannerWidth) {
        // Moves the observer in slot 0 to the new ObservableInt, or drops it when the value is
        // null, so later set() calls on it mark bit 0x1.
        updateRegistration(0, MainBannerWidth);
        this.mMainBannerWidth = MainBannerWidth;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mainBannerWidth);
        super.requestRebind();
    }
    public void setType(@Nullable kr.co.callalin.toy.android.ui.board.adapter.NUIBannerType Type) {
        this.mType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.type);
        super.requestRebind();
    }
    public void setOrientation(@Nullable androidx.databinding.ObservableInt Orientation) {
        // Same registration step for slot 1, so later set() calls on orientation mark bit 0x2.
        updateRegistration(1, Orientation);
        this.mOrientation = Orientation;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.orientation);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed ObservableInt reports a change; the slot number picks the dirty
        // bit, and returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeMainBannerWidth((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeOrientation((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainBannerWidth(androidx.databinding.ObservableInt MainBannerWidth, int fieldId) {
        // Only a BR._all notification, which ObservableInt sends when set, marks the field dirty;
        // any other property id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOrientation(androidx.databinding.ObservableInt Orientation, int fieldId) {
        if (fieldId == BR._all) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Inputs are read once into locals so the whole pass works from one set of values.
        NXToyCommunityBanner banner = mBanner;
        ObservableInt mainBannerWidth = mMainBannerWidth;
        NUIBannerType type = mType;
        ObservableInt orientation = mOrientation;

        boolean bannerEmptyBanner = false;
        int orientationGet = 0;
        boolean orientationHorizontal = false;
        boolean bannerJavaLangObjectNull = false;
        boolean bannerNotNull = false;
        Drawable bannerImageDefaultDrawable = null;
        boolean typeMainBanner = false;
        java.lang.String bannerImageAspectRatio = null;
        int mboundView0Width = 0;
        float errorImageSize = 0f;
        Drawable bannerImageNoDataDrawable = null;
        java.lang.String bannerVerticalImageUrl = null;
        java.lang.String bannerHorizontalImageUrl = null;
        int mainBannerWidthGet = 0;
        boolean errorImageVisible = false;
        int errorImageVisibility = 0;
        boolean errorTextVisible = false;
        int errorTextVisibility = 0;
        int bannerImageWidth = 0;
        java.lang.String bannerImageUrl = null;

        // Mask 0x1e covers orientation, banner, type and invalidate-all, so a change to
        // mainBannerWidth alone skips this block.
        if ((dirtyFlags & 0x1eL) != 0) {

                if (banner != null) {
                    // read banner.isEmptyBanner()
                    bannerEmptyBanner = banner.isEmptyBanner();
                }
            if ((dirtyFlags & 0x1eL) != 0) {
                // Bits from 0x20 upward are branch markers added only to the local copy; they
                // record which side of each condition holds and choose which later reads run.
                if (bannerEmptyBanner) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                if (orientation != null) {
                    // read orientation.get()
                    orientationGet = orientation.get();
                }
                // For an empty banner the default drawable is community_no_banner_default_bg;
                // otherwise it stays null.
                if (bannerEmptyBanner) {
                        // read banner.isEmptyBanner() ? community_no_banner_default_bg : null
                        bannerImageDefaultDrawable = AppCompatResources.getDrawable(bannerImage.getContext(), R.drawable.community_no_banner_default_bg);
                }
                // read orientation.get() == 2
                orientationHorizontal = (orientationGet) == (android.content.res.Configuration.ORIENTATION_LANDSCAPE);
            // 0x4000 marks landscape, so only horizontalImageUrl is read; 0x2000 marks any other
            // value, so only verticalImageUrl is read. A null orientation leaves orientationGet at
            // 0, which is not landscape, so it takes the vertical path.
            if ((dirtyFlags & 0x1eL) != 0) {
                if (orientationHorizontal) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // Mask 0x1c covers banner, type and invalidate-all; the null test feeds the error-text
            // visibility below.
            if ((dirtyFlags & 0x1cL) != 0) {

                    // read banner == null
                    bannerJavaLangObjectNull = (banner) == (null);
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (bannerJavaLangObjectNull) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
            }
            // Mask 0x14 covers banner and invalidate-all; the non-null test feeds the error-image
            // visibility.
            if ((dirtyFlags & 0x14L) != 0) {

                    // read banner != null
                    bannerNotNull = (banner) != (null);
                if ((dirtyFlags & 0x14L) != 0) {
                    if (bannerNotNull) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
        }
        // Mask 0x1f covers every input bit, so the type test runs on any change, including a
        // width-only change, where it decides whether the width is read.
        if ((dirtyFlags & 0x1fL) != 0) {

                    // read type == NUIBannerType.MAIN_BANNER
                    typeMainBanner = (type) == (NUIBannerType.MAIN_BANNER);
            if ((dirtyFlags & 0x18L) != 0) {
                if(typeMainBanner) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x2000000L;
                }
            }
            if ((dirtyFlags & 0x1eL) != 0) {
                if(typeMainBanner) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // 0x1000 marks a main banner, the only case in which mainBannerWidth.get() is read
            // below.
            if ((dirtyFlags & 0x19L) != 0) {
                if(typeMainBanner) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                // Type sets the frame: a main banner gets ratio 330:146, a WRAP_CONTENT root and
                // the main error-image size; any other type, null included, gets 165:52,
                // MATCH_PARENT and the sub-banner size.
                if ((dirtyFlags & 0x18L) != 0) {
                    if(typeMainBanner) {
                            bannerImageAspectRatio = ("330:146");
                            mboundView0Width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
                            errorImageSize = errorImage.getResources().getDimension(R.dimen.community_main_banner_error_image_size);
                    }
                    else {
                            bannerImageAspectRatio = ("165:52");
                            mboundView0Width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
                            errorImageSize = errorImage.getResources().getDimension(R.dimen.community_sub_banner_error_image_size);
                    }
                }
                if ((dirtyFlags & 0x1eL) != 0) {
                    if(typeMainBanner) {
                            // The no-data drawable is img_no_event for a main banner and
                            // img_no_board otherwise; it goes to setImageUrl with the URL.
                            bannerImageNoDataDrawable = AppCompatResources.getDrawable(bannerImage.getContext(), R.drawable.img_no_event);
                    }
                    else {
                            bannerImageNoDataDrawable = AppCompatResources.getDrawable(bannerImage.getContext(), R.drawable.img_no_board);
                    }
                }
        }
        // Runs only when the 0x2000 branch bit was set above, that is, when orientation is not
        // landscape.
        if ((dirtyFlags & 0x2000L) != 0) {

                if (banner != null) {
                    // read banner.verticalImageUrl
                    bannerVerticalImageUrl = banner.verticalImageUrl;
                }
        }
        if ((dirtyFlags & 0x4000L) != 0) {

                if (banner != null) {
                    // read banner.horizontalImageUrl
                    bannerHorizontalImageUrl = banner.horizontalImageUrl;
                }
        }
        // Runs only for a main banner; a null ObservableInt leaves the width at 0.
        if ((dirtyFlags & 0x1000L) != 0) {

                if (mainBannerWidth != null) {
                    // read mainBannerWidth.get()
                    mainBannerWidthGet = mainBannerWidth.get();
                }
        }
        // The error image is visible only for a non-null banner whose isEmptyBanner() is true; a
        // null banner or a non-empty banner gives GONE.
        if ((dirtyFlags & 0x14L) != 0) {

                // read banner != null ? banner.isEmptyBanner() : false
                errorImageVisible = bannerNotNull ? bannerEmptyBanner : false;
            if ((dirtyFlags & 0x14L) != 0) {
                if (errorImageVisible) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
                errorImageVisibility = errorImageVisible ? View.VISIBLE : View.GONE;
        }
        // The error text is visible only when the banner is null and the type is MAIN_BANNER; for
        // example, a null banner with any other type leaves it GONE.
        if ((dirtyFlags & 0x1cL) != 0) {

                // read banner == null ? type == MAIN_BANNER : false
                errorTextVisible = bannerJavaLangObjectNull ? typeMainBanner : false;
            if ((dirtyFlags & 0x1cL) != 0) {
                if (errorTextVisible) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
                errorTextVisibility = errorTextVisible ? View.VISIBLE : View.GONE;
        }
        // Example: a main banner with a width value of 720 gets an image width of 720, and any
        // other type gets MATCH_PARENT.
        if ((dirtyFlags & 0x19L) != 0) {

                // read type == MAIN_BANNER ? mainBannerWidth.get() : MATCH_PARENT
                bannerImageWidth = typeMainBanner ? mainBannerWidthGet : android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // With a null banner both URL locals stay null, so bannerImageUrl is null whatever the
        // orientation.
        if ((dirtyFlags & 0x1eL) != 0) {

                // read orientation.get() == 2 ? banner.horizontalImageUrl : banner.verticalImageUrl
                bannerImageUrl = orientationHorizontal ? bannerHorizontalImageUrl : bannerVerticalImageUrl;
        }
        if ((dirtyFlags & 0x19L) != 0) {

                // Applied when width, type or full invalidation is dirty, the same bits that fed
                // bannerImageWidth.
                NUICommunityBindingAdapter.setWidth(this.bannerImage, bannerImageWidth);
        }
        // Ratio, the square error-image size and the root width change only when type or a full
        // invalidation is dirty.
        if ((dirtyFlags & 0x18L) != 0) {

                NUICommunityBindingAdapter.setConstraintDimensionRatio(this.bannerImage, bannerImageAspectRatio);
                NUICommunityBindingAdapter.setWidth(this.errorImage, errorImageSize);
                NUICommunityBindingAdapter.setHeight(this.errorImage, errorImageSize);
                NUICommunityBindingAdapter.setWidth(this.mboundView0, mboundView0Width);
        }
        // The URL and both drawables are passed together whenever orientation, banner or type
        // changes.
        if ((dirtyFlags & 0x1eL) != 0) {

                NUICommunityBindingAdapter.setImageUrl(this.bannerImage, bannerImageUrl, bannerImageDefaultDrawable, bannerImageNoDataDrawable);
        }
        // Mask 0x14 matches the bits used to compute errorImageVisible.
        if ((dirtyFlags & 0x14L) != 0) {

                this.errorImage.setVisibility(errorImageVisibility);
        }
        // Mask 0x1c matches the bits used to compute errorTextVisible, so a type change can also
        // show or hide the text.
        if ((dirtyFlags & 0x1cL) != 0) {

                this.errorText.setVisibility(errorTextVisibility);
        }
    }
}
