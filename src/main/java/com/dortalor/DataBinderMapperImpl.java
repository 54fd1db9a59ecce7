/*
 * Turns Android layout resource IDs and root-view tags into concrete ViewDataBinding objects for
 * 36 layouts, and turns binding-variable IDs back into names. A call to getDataBinder first
 * translates the R.layout value through INTERNAL_LAYOUT_ID_LOOKUP into a small local number from 1
 * to 36. It then switches on that number and constructs the matching binding only when the root
 * view's tag equals that layout's "layout/<name>_0" string. getLayoutId goes the other way, from
 * such a tag string back to the R.layout value, through InnerLayoutIdLookup, and
 * convertBrIdToString reads InnerBrLookup. Every table is filled in a static initializer and is
 * not written anywhere else in this class, so the maps are fixed once their class is initialized.
 */
package com.dortalor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dortalor.databinding.ActivityBaseHtmlBindingImpl;
import com.dortalor.databinding.ActivityNewdaysLogoutBindingImpl;
import com.dortalor.databinding.ActivityStampCardBindingImpl;
import com.dortalor.databinding.ActivityStampRallyBindingImpl;
import com.dortalor.databinding.CellStampRallyImageBindingImpl;
import com.dortalor.databinding.CheckedinDialogBindingImpl;
import com.dortalor.databinding.ContentStampCardBindingImpl;
import com.dortalor.databinding.ContentStampRallyBindingImpl;
import com.dortalor.databinding.NearestShopItemBindingImpl;
import com.dortalor.databinding.NewdaysActivityCampaignCodeBindingImpl;
import com.dortalor.databinding.NewdaysActivityChangeMailBindingImpl;
import com.dortalor.databinding.NewdaysActivityChangePasswordBindingImpl;
import com.dortalor.databinding.NewdaysActivityChangeUserInfoBindingImpl;
import com.dortalor.databinding.NewdaysActivityCompleteBindingImpl;
import com.dortalor.databinding.NewdaysActivityInputIcOtherBindingImpl;
import com.dortalor.databinding.NewdaysActivityLinkJrePointBindingImpl;
import com.dortalor.databinding.NewdaysActivityLinkStaffBindingImpl;
import com.dortalor.databinding.NewdaysActivityLoginBindingImpl;
import com.dortalor.databinding.NewdaysActivityMailSentBindingImpl;
import com.dortalor.databinding.NewdaysActivityRegistrationBindingImpl;
import com.dortalor.databinding.NewdaysActivityReissuePasswordBindingImpl;
import com.dortalor.databinding.NewdaysActivitySelectAuthBindingImpl;
import com.dortalor.databinding.NewdaysActivitySelectIcBindingImpl;
import com.dortalor.databinding.NewdaysActivityStampCardBindingImpl;
import com.dortalor.databinding.NewdaysActivityUnlinkJrePointBindingImpl;
import com.dortalor.databinding.NewdaysActivityWithdrawBindingImpl;
import com.dortalor.databinding.NewdaysCellStampImageBindingImpl;
import com.dortalor.databinding.NewdaysContentStampCardBindingImpl;
import com.dortalor.databinding.NewdaysDialogStampListBindingImpl;
import com.dortalor.databinding.NewdaysFloatingJrePointBindingImpl;
import com.dortalor.databinding.NewdaysMenuStampCardIconBindingImpl;
import com.dortalor.databinding.NewdaysRowdataCouponCardBindingImpl;
import com.dortalor.databinding.NewdaysRowdataPrizeBindingImpl;
import com.dortalor.databinding.RecyclerInductionAddFavoriteBindingImpl;
import com.dortalor.databinding.RowdataPointHistoryBindingImpl;
import com.dortalor.databinding.RowdataPrizeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Supplies the layout and variable tables that the androidx DataBinderMapper contract asks for.
 * Supporting one more layout takes four matching edits: a new constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a switch case in getDataBinder and a tag key in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout codes start at 1, not 0, because SparseIntArray.get returns 0 for a key it does
   * not hold. getDataBinder relies on that to read 0 as "not one of these layouts", so no constant
   * may be 0 and no two may share a value.
   */
  private static final int LAYOUT_ACTIVITYBASEHTML = 1;

  private static final int LAYOUT_ACTIVITYNEWDAYSLOGOUT = 2;

  private static final int LAYOUT_ACTIVITYSTAMPCARD = 3;

  private static final int LAYOUT_ACTIVITYSTAMPRALLY = 4;

  private static final int LAYOUT_CELLSTAMPRALLYIMAGE = 5;

  private static final int LAYOUT_CHECKEDINDIALOG = 6;

  private static final int LAYOUT_CONTENTSTAMPCARD = 7;

  private static final int LAYOUT_CONTENTSTAMPRALLY = 8;

  private static final int LAYOUT_NEARESTSHOPITEM = 9;

  private static final int LAYOUT_NEWDAYSACTIVITYCAMPAIGNCODE = 10;

  private static final int LAYOUT_NEWDAYSACTIVITYCHANGEMAIL = 11;

  private static final int LAYOUT_NEWDAYSACTIVITYCHANGEPASSWORD = 12;

  private static final int LAYOUT_NEWDAYSACTIVITYCHANGEUSERINFO = 13;

  private static final int LAYOUT_NEWDAYSACTIVITYCOMPLETE = 14;

  private static final int LAYOUT_NEWDAYSACTIVITYINPUTICOTHER = 15;

  private static final int LAYOUT_NEWDAYSACTIVITYLINKJREPOINT = 16;

  private static final int LAYOUT_NEWDAYSACTIVITYLINKSTAFF = 17;

  private static final int LAYOUT_NEWDAYSACTIVITYLOGIN = 18;

  private static final int LAYOUT_NEWDAYSACTIVITYMAILSENT = 19;

  private static final int LAYOUT_NEWDAYSACTIVITYREGISTRATION = 20;

  private static final int LAYOUT_NEWDAYSACTIVITYREISSUEPASSWORD = 21;

  private static final int LAYOUT_NEWDAYSACTIVITYSELECTAUTH = 22;

  private static final int LAYOUT_NEWDAYSACTIVITYSELECTIC = 23;

  private static final int LAYOUT_NEWDAYSACTIVITYSTAMPCARD = 24;

  private static final int LAYOUT_NEWDAYSACTIVITYUNLINKJREPOINT = 25;

  private static final int LAYOUT_NEWDAYSACTIVITYWITHDRAW = 26;

  private static final int LAYOUT_NEWDAYSCELLSTAMPIMAGE = 27;

  private static final int LAYOUT_NEWDAYSCONTENTSTAMPCARD = 28;

  private static final int LAYOUT_NEWDAYSDIALOGSTAMPLIST = 29;

  private static final int LAYOUT_NEWDAYSFLOATINGJREPOINT = 30;

  private static final int LAYOUT_NEWDAYSMENUSTAMPCARDICON = 31;

  private static final int LAYOUT_NEWDAYSROWDATACOUPONCARD = 32;

  private static final int LAYOUT_NEWDAYSROWDATAPRIZE = 33;

  private static final int LAYOUT_RECYCLERINDUCTIONADDFAVORITE = 34;

  private static final int LAYOUT_ROWDATAPOINTHISTORY = 35;

  private static final int LAYOUT_ROWDATAPRIZE = 36;

  /**
   * Keys are R.layout resource IDs, which are large and sparse ints, and values are the dense
   * codes 1 to 36. The initial capacity of 36 matches the 36 puts below, so the array does not
   * have to grow while it is filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

  static {
    // Each put pairs a resource ID with its local code. Putting the same resource ID twice would
    // keep only the last code, and a layout missing from this block makes getDataBinder return
    // null for it instead of throwing.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_html, LAYOUT_ACTIVITYBASEHTML);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_newdays_logout, LAYOUT_ACTIVITYNEWDAYSLOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stamp_card, LAYOUT_ACTIVITYSTAMPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stamp_rally, LAYOUT_ACTIVITYSTAMPRALLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_stamp_rally_image, LAYOUT_CELLSTAMPRALLYIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkedin_dialog, LAYOUT_CHECKEDINDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_stamp_card, LAYOUT_CONTENTSTAMPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_stamp_rally, LAYOUT_CONTENTSTAMPRALLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nearest_shop_item, LAYOUT_NEARESTSHOPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newdays_activity_campaign_code, LAYOUT_NEWDAYSACTIVITYCAMPAIGNCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newdays_activity_change_mail, LAYOUT_NEWDAYSACTIVITYCHANGEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newdays_activity_change_password, LAYOUT_NEWDAYSACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newdays_activity_change_user_info, LAYOUT_NEWDAYSACTIVITYCHANGEUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newdays_activity_complete, LAYOUT_NEWDAYSACTIVITYCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newdays_activity_input_ic_other, LAYOUT_NEWDAYSACTIVITYINPUTICOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newdays_activity_link_jre_point, LAYOUT_NEWDAYSACTIVITYLINKJREPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newdays_activity_link_staff, LAYOUT_NEWDAYSACTIVITYLINKSTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newdays_activity_login, LAYOUT_NEWDAYSACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newdays_activity_mail_sent, LAYOUT_NEWDAYSACTIVITYMAILSENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newdays_activity_registration, LAYOUT_NEWDAYSACTIVITYREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newdays_activity_reissue_password, LAYOUT_NEWDAYSACTIVITYREISSUEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newdays_activity_select_auth, LAYOUT_NEWDAYSACTIVITYSELECTAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newdays_activity_select_ic, LAYOUT_NEWDAYSACTIVITYSELECTIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newdays_activity_stamp_card, LAYOUT_NEWDAYSACTIVITYSTAMPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newdays_activity_unlink_jre_point, LAYOUT_NEWDAYSACTIVITYUNLINKJREPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newdays_activity_withdraw, LAYOUT_NEWDAYSACTIVITYWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newdays_cell_stamp_image, LAYOUT_NEWDAYSCELLSTAMPIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newdays_content_stamp_card, LAYOUT_NEWDAYSCONTENTSTAMPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newdays_dialog_stamp_list, LAYOUT_NEWDAYSDIALOGSTAMPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newdays_floating_jre_point, LAYOUT_NEWDAYSFLOATINGJREPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newdays_menu_stamp_card_icon, LAYOUT_NEWDAYSMENUSTAMPCARDICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newdays_rowdata_coupon_card, LAYOUT_NEWDAYSROWDATACOUPONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newdays_rowdata_prize, LAYOUT_NEWDAYSROWDATAPRIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_induction_add_favorite, LAYOUT_RECYCLERINDUCTIONADDFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rowdata_point_history, LAYOUT_ROWDATAPOINTHISTORY);
    // This is the last of the 36 entries, which matches the 36 switch cases in getDataBinder and
    // the 36 tag keys in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rowdata_prize, LAYOUT_ROWDATAPRIZE);
  }

  /**
   * Builds the binding for one inflated root view. For a layout that is not in the table it
   * returns null without reading the view. For a known layout it throws RuntimeException if the
   * view has no tag, and IllegalArgumentException if the tag differs from the expected string. For
   * example, R.layout.rowdata_prize maps to 36, so the tag must be "layout/rowdata_prize_0" and
   * the result is a RowdataPrizeBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A resource ID that is absent from the table yields 0. This also covers layouts from other
    // modules, which are then left to other mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only codes 1 to 36 pass this test, so an unknown layout skips the tag check altogether and
    // falls through to the final return null.
    if(localizedLayoutId > 0) {
      // The view is dereferenced only on this path, so passing a null view raises a
      // NullPointerException for a known layout but not for an unknown one.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no default case. Each of the 36 cases either returns or throws, so
      // execution can leave the switch only if the lookup held a code outside 1 to 36, which the
      // static block never puts.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBASEHTML: {
          // The literal is placed on the left so that equals works against an Object tag. A tag
          // that is not a String, or a String that differs in any character, fails the test and
          // leads to the exception below.
          if ("layout/activity_base_html_0".equals(tag)) {
            return new ActivityBaseHtmlBindingImpl(bindingComponent, view);
          }
          // The message repeats the received tag so a mismatched or stale tag on the root view
          // shows up directly in the crash report.
          throw new IllegalArgumentException("The tag for activity_base_html is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWDAYSLOGOUT: {
          if ("layout/activity_newdays_logout_0".equals(tag)) {
            return new ActivityNewdaysLogoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_newdays_logout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTAMPCARD: {
          if ("layout/activity_stamp_card_0".equals(tag)) {
            return new ActivityStampCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_stamp_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTAMPRALLY: {
          if ("layout/activity_stamp_rally_0".equals(tag)) {
            return new ActivityStampRallyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_stamp_rally is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSTAMPRALLYIMAGE: {
          if ("layout/cell_stamp_rally_image_0".equals(tag)) {
            return new CellStampRallyImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cell_stamp_rally_image is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKEDINDIALOG: {
          if ("layout/checkedin_dialog_0".equals(tag)) {
            return new CheckedinDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for checkedin_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSTAMPCARD: {
          if ("layout/content_stamp_card_0".equals(tag)) {
            return new ContentStampCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_stamp_card is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSTAMPRALLY: {
          if ("layout/content_stamp_rally_0".equals(tag)) {
            return new ContentStampRallyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_stamp_rally is invalid. Received: " + tag);
        }
        case  LAYOUT_NEARESTSHOPITEM: {
          if ("layout/nearest_shop_item_0".equals(tag)) {
            return new NearestShopItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nearest_shop_item is invalid. Received: " + tag);
        }
        // The cases follow the same numeric order as the constants and the lookup block. Keeping
        // that order makes a missing or mismatched case easy to spot when the lists are compared
        // side by side.
        case  LAYOUT_NEWDAYSACTIVITYCAMPAIGNCODE: {
          if ("layout/newdays_activity_campaign_code_0".equals(tag)) {
            return new NewdaysActivityCampaignCodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for newdays_activity_campaign_code is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWDAYSACTIVITYCHANGEMAIL: {
          if ("layout/newdays_activity_change_mail_0".equals(tag)) {
            return new NewdaysActivityChangeMailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for newdays_activity_change_mail is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWDAYSACTIVITYCHANGEPASSWORD: {
          if ("layout/newdays_activity_change_password_0".equals(tag)) {
            return new NewdaysActivityChangePasswordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for newdays_activity_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWDAYSACTIVITYCHANGEUSERINFO: {
          if ("layout/newdays_activity_change_user_info_0".equals(tag)) {
            return new NewdaysActivityChangeUserInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for newdays_activity_change_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWDAYSACTIVITYCOMPLETE: {
          if ("layout/newdays_activity_complete_0".equals(tag)) {
            return new NewdaysActivityCompleteBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for newdays_activity_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWDAYSACTIVITYINPUTICOTHER: {
          if ("layout/newdays_activity_input_ic_other_0".equals(tag)) {
            return new NewdaysActivityInputIcOtherBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for newdays_activity_input_ic_other is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWDAYSACTIVITYLINKJREPOINT: {
          if ("layout/newdays_activity_link_jre_point_0".equals(tag)) {
            return new NewdaysActivityLinkJrePointBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for newdays_activity_link_jre_point is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWDAYSACTIVITYLINKSTAFF: {
          if ("layout/newdays_activity_link_staff_0".equals(tag)) {
            return new NewdaysActivityLinkStaffBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for newdays_activity_link_staff is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWDAYSACTIVITYLOGIN: {
          if ("layout/newdays_activity_login_0".equals(tag)) {
            return new NewdaysActivityLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for newdays_activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWDAYSACTIVITYMAILSENT: {
          if ("layout/newdays_activity_mail_sent_0".equals(tag)) {
            return new NewdaysActivityMailSentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for newdays_activity_mail_sent is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWDAYSACTIVITYREGISTRATION: {
          if ("layout/newdays_activity_registration_0".equals(tag)) {
            return new NewdaysActivityRegistrationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for newdays_activity_registration is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWDAYSACTIVITYREISSUEPASSWORD: {
          if ("layout/newdays_activity_reissue_password_0".equals(tag)) {
            return new NewdaysActivityReissuePasswordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for newdays_activity_reissue_password is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWDAYSACTIVITYSELECTAUTH: {
          if ("layout/newdays_activity_select_auth_0".equals(tag)) {
            return new NewdaysActivitySelectAuthBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for newdays_activity_select_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWDAYSACTIVITYSELECTIC: {
          if ("layout/newdays_activity_select_ic_0".equals(tag)) {
            return new NewdaysActivitySelectIcBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for newdays_activity_select_ic is invalid. Received: " + tag);
        }
        // The tag string, the binding class and the constant in each case must all refer to the
        // same layout. Pairing a tag with the wrong class would build a binding over a view tree
        // it does not describe.
        case  LAYOUT_NEWDAYSACTIVITYSTAMPCARD: {
          if ("layout/newdays_activity_stamp_card_0".equals(tag)) {
            return new NewdaysActivityStampCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for newdays_activity_stamp_card is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWDAYSACTIVITYUNLINKJREPOINT: {
          if ("layout/newdays_activity_unlink_jre_point_0".equals(tag)) {
            return new NewdaysActivityUnlinkJrePointBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for newdays_activity_unlink_jre_point is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWDAYSACTIVITYWITHDRAW: {
          if ("layout/newdays_activity_withdraw_0".equals(tag)) {
            return new NewdaysActivityWithdrawBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for newdays_activity_withdraw is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWDAYSCELLSTAMPIMAGE: {
          if ("layout/newdays_cell_stamp_image_0".equals(tag)) {
            return new NewdaysCellStampImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for newdays_cell_stamp_image is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWDAYSCONTENTSTAMPCARD: {
          if ("layout/newdays_content_stamp_card_0".equals(tag)) {
            return new NewdaysContentStampCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for newdays_content_stamp_card is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWDAYSDIALOGSTAMPLIST: {
          if ("layout/newdays_dialog_stamp_list_0".equals(tag)) {
            return new NewdaysDialogStampListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for newdays_dialog_stamp_list is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWDAYSFLOATINGJREPOINT: {
          if ("layout/newdays_floating_jre_point_0".equals(tag)) {
            return new NewdaysFloatingJrePointBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for newdays_floating_jre_point is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWDAYSMENUSTAMPCARDICON: {
          if ("layout/newdays_menu_stamp_card_icon_0".equals(tag)) {
            return new NewdaysMenuStampCardIconBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for newdays_menu_stamp_card_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWDAYSROWDATACOUPONCARD: {
          if ("layout/newdays_rowdata_coupon_card_0".equals(tag)) {
            return new NewdaysRowdataCouponCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for newdays_rowdata_coupon_card is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWDAYSROWDATAPRIZE: {
          if ("layout/newdays_rowdata_prize_0".equals(tag)) {
            return new NewdaysRowdataPrizeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for newdays_rowdata_prize is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERINDUCTIONADDFAVORITE: {
          if ("layout/recycler_induction_add_favorite_0".equals(tag)) {
            return new RecyclerInductionAddFavoriteBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recycler_induction_add_favorite is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWDATAPOINTHISTORY: {
          if ("layout/rowdata_point_history_0".equals(tag)) {
            return new RowdataPointHistoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for rowdata_point_history is invalid. Received: " + tag);
        }
        // This is the final case, code 36, which is the highest value put into
        // INTERNAL_LAYOUT_ID_LOOKUP.
        case  LAYOUT_ROWDATAPRIZE: {
          if ("layout/rowdata_prize_0".equals(tag)) {
            return new RowdataPrizeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for rowdata_prize is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only for layout IDs that the lookup does not hold, since every known code
    // either returns a binding or throws above.
    return null;
  }

  /**
   * Handles layouts whose root is more than one view. It returns null for a null or empty array,
   * and for an unknown layout. For a known layout it throws if the first view has no tag and
   * otherwise still returns null, because no case here builds a binding from several views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // This guard runs before views[0] is read below, so an empty array cannot cause an
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A null element at index 0 would raise a
      // NullPointerException for a known layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root-view tag back to its R.layout ID, for example "layout/checkedin_dialog_0" to
   * R.layout.checkedin_dialog. A null tag or any string not in the table gives 0, the same "not
   * found" value that the internal lookup uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing key, so the value is tested before unboxing.
    // Returning tmpVal directly would throw a NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name stored under a numeric ID, for example 2 gives "filledAllFields" and
   * 4 gives "shopData". SparseArray.get returns null for an ID with no entry, such as 5, and that
   * null is passed straight back.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new one-element list holding a new instance of the base adapters mapper.
   * That mapper is the only dependency this mapper reports.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holding the table in a nested class means it is built when sKeys is first read. Under Java
   * class-initialization rules that happens on the first convertBrIdToString call, not when the
   * outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The IDs used are the contiguous values 0 to 4, so a capacity of 5 holds them all without
     * growing.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Each ID must stay unique. A second put under the same ID would replace the earlier name,
      // and convertBrIdToString would then report the wrong variable.
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "filledAllFields");
      sKeys.put(3, "isExchangeEnabled");
      // This is the highest ID in the table. Any larger ID falls through to the null result in
      // convertBrIdToString.
      sKeys.put(4, "shopData");
    }
  }

  /**
   * Holds the inverse of the tag checks in getDataBinder and is built on first use, when
   * getLayoutId first reads sKeys. Each key here must be character-for-character identical to the
   * literal tested in the matching switch case, or getLayoutId and getDataBinder stop agreeing on
   * a layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds a requested capacity of 36 up to a 64-slot table with a resize threshold of
     * 48 at the default load factor of 0.75. The 36 entries therefore fit without a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

    static {
      // Keys follow the pattern "layout/" + resource name + "_0" and map to the same R.layout
      // value that INTERNAL_LAYOUT_ID_LOOKUP uses as its key. For example,
      // getLayoutId("layout/activity_base_html_0") gives R.layout.activity_base_html, which the
      // other table maps to code 1.
      sKeys.put("layout/activity_base_html_0", R.layout.activity_base_html);
      sKeys.put("layout/activity_newdays_logout_0", R.layout.activity_newdays_logout);
      sKeys.put("layout/activity_stamp_card_0", R.layout.activity_stamp_card);
      sKeys.put("layout/activity_stamp_rally_0", R.layout.activity_stamp_rally);
      sKeys.put("layout/cell_stamp_rally_image_0", R.layout.cell_stamp_rally_image);
      sKeys.put("layout/checkedin_dialog_0", R.layout.checkedin_dialog);
      sKeys.put("layout/content_stamp_card_0", R.layout.content_stamp_card);
      sKeys.put("layout/content_stamp_rally_0", R.layout.content_stamp_rally);
      sKeys.put("layout/nearest_shop_item_0", R.layout.nearest_shop_item);
      sKeys.put("layout/newdays_activity_campaign_code_0", R.layout.newdays_activity_campaign_code);
      sKeys.put("layout/newdays_activity_change_mail_0", R.layout.newdays_activity_change_mail);
      sKeys.put("layout/newdays_activity_change_password_0", R.layout.newdays_activity_change_password);
      sKeys.put("layout/newdays_activity_change_user_info_0", R.layout.newdays_activity_change_user_info);
      sKeys.put("layout/newdays_activity_complete_0", R.layout.newdays_activity_complete);
      sKeys.put("layout/newdays_activity_input_ic_other_0", R.layout.newdays_activity_input_ic_other);
      sKeys.put("layout/newdays_activity_link_jre_point_0", R.layout.newdays_activity_link_jre_point);
      sKeys.put("layout/newdays_activity_link_staff_0", R.layout.newdays_activity_link_staff);
      sKeys.put("layout/newdays_activity_login_0", R.layout.newdays_activity_login);
      sKeys.put("layout/newdays_activity_mail_sent_0", R.layout.newdays_activity_mail_sent);
      sKeys.put("layout/newdays_activity_registration_0", R.layout.newdays_activity_registration);
      sKeys.put("layout/newdays_activity_reissue_password_0", R.layout.newdays_activity_reissue_password);
      sKeys.put("layout/newdays_activity_select_auth_0", R.layout.newdays_activity_select_auth);
      sKeys.put("layout/newdays_activity_select_ic_0", R.layout.newdays_activity_select_ic);
      sKeys.put("layout/newdays_activity_stamp_card_0", R.layout.newdays_activity_stamp_card);
      sKeys.put("layout/newdays_activity_unlink_jre_point_0", R.layout.newdays_activity_unlink_jre_point);
      sKeys.put("layout/newdays_activity_withdraw_0", R.layout.newdays_activity_withdraw);
      sKeys.put("layout/newdays_cell_stamp_image_0", R.layout.newdays_cell_stamp_image);
      sKeys.put("layout/newdays_content_stamp_card_0", R.layout.newdays_content_stamp_card);
      sKeys.put("layout/newdays_dialog_stamp_list_0", R.layout.newdays_dialog_stamp_list);
      sKeys.put("layout/newdays_floating_jre_point_0", R.layout.newdays_floating_jre_point);
      sKeys.put("layout/newdays_menu_stamp_card_icon_0", R.layout.newdays_menu_stamp_card_icon);
      sKeys.put("layout/newdays_rowdata_coupon_card_0", R.layout.newdays_rowdata_coupon_card);
      sKeys.put("layout/newdays_rowdata_prize_0", R.layout.newdays_rowdata_prize);
      sKeys.put("layout/recycler_induction_add_favorite_0", R.layout.recycler_induction_add_favorite);
      sKeys.put("layout/rowdata_point_history_0", R.layout.rowdata_point_history);
      // This is the last of the 36 keys. Its string matches the tag tested in the
      // LAYOUT_ROWDATAPRIZE case, which closes the round trip from tag to resource ID to binding.
      sKeys.put("layout/rowdata_prize_0", R.layout.rowdata_prize);
    }
  }
}
