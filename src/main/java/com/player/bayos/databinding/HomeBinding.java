/*
 * Builds a typed holder for the views of the home layout, so callers read each view through a
 * named final field instead of looking it up by ID. The two inflate methods create the view tree
 * from the home layout and pass its root to bind. bind then searches below that root for each
 * required child by resource ID, one at a time, in a fixed order. If every lookup succeeds, the
 * found views and the root go to the private constructor; the first lookup that finds nothing ends
 * the search and throws an exception naming the missing ID. Instances are only created through
 * bind, so a HomeBinding object never has a null field.
 */
package com.player.bayos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.player.bayos.HomeMenuView;
import com.player.bayos.R;

/**
 * Implements the androidx ViewBinding contract, whose single required method is getRoot; every
 * other member is a public final view reference filled once by the private constructor. The class
 * is final and has no setters, so the view references are fixed for the life of the object. Code
 * that needs a fresh set of views must inflate or bind again, which yields a new instance.
 */
public final class HomeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is typed as ConstraintLayout because bind
   * casts the view it was given to that type, so a layout whose top element is some other view
   * class fails in bind with a ClassCastException instead of producing a binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of the 21 LinearLayout menu containers, numbered 0 through 20. The fields and
   * constructor parameters are ordered by name as text, not by number, so 10 to 19 sit between 1
   * and 2, and 20 sits between 2 and 3. Code that walks these slots by index has to map numbers to
   * fields itself, since the class offers no indexed access.
   */
  @NonNull
  public final LinearLayout containerHomeMenu0;

  @NonNull
  public final LinearLayout containerHomeMenu1;

  @NonNull
  public final LinearLayout containerHomeMenu10;

  @NonNull
  public final LinearLayout containerHomeMenu11;

  @NonNull
  public final LinearLayout containerHomeMenu12;

  @NonNull
  public final LinearLayout containerHomeMenu13;

  @NonNull
  public final LinearLayout containerHomeMenu14;

  @NonNull
  public final LinearLayout containerHomeMenu15;

  @NonNull
  public final LinearLayout containerHomeMenu16;

  @NonNull
  public final LinearLayout containerHomeMenu17;

  @NonNull
  public final LinearLayout containerHomeMenu18;

  @NonNull
  public final LinearLayout containerHomeMenu19;

  @NonNull
  public final LinearLayout containerHomeMenu2;

  @NonNull
  public final LinearLayout containerHomeMenu20;

  @NonNull
  public final LinearLayout containerHomeMenu3;

  @NonNull
  public final LinearLayout containerHomeMenu4;

  @NonNull
  public final LinearLayout containerHomeMenu5;

  @NonNull
  public final LinearLayout containerHomeMenu6;

  @NonNull
  public final LinearLayout containerHomeMenu7;

  @NonNull
  public final LinearLayout containerHomeMenu8;

  @NonNull
  public final LinearLayout containerHomeMenu9;

  /**
   * The 21 menu views, numbered 0 through 20 like the containers above, use the project's
   * HomeMenuView type. bind assigns each lookup result straight into a HomeMenuView variable, so
   * the layout must declare these IDs on HomeMenuView instances or subclasses. If an ID sits on a
   * plain view, the assignment in bind fails with a ClassCastException rather than with the
   * missing-view message.
   */
  @NonNull
  public final HomeMenuView gridviewHomeMenu0;

  @NonNull
  public final HomeMenuView gridviewHomeMenu1;

  @NonNull
  public final HomeMenuView gridviewHomeMenu10;

  @NonNull
  public final HomeMenuView gridviewHomeMenu11;

  @NonNull
  public final HomeMenuView gridviewHomeMenu12;

  @NonNull
  public final HomeMenuView gridviewHomeMenu13;

  @NonNull
  public final HomeMenuView gridviewHomeMenu14;

  @NonNull
  public final HomeMenuView gridviewHomeMenu15;

  @NonNull
  public final HomeMenuView gridviewHomeMenu16;

  @NonNull
  public final HomeMenuView gridviewHomeMenu17;

  @NonNull
  public final HomeMenuView gridviewHomeMenu18;

  @NonNull
  public final HomeMenuView gridviewHomeMenu19;

  @NonNull
  public final HomeMenuView gridviewHomeMenu2;

  @NonNull
  public final HomeMenuView gridviewHomeMenu20;

  @NonNull
  public final HomeMenuView gridviewHomeMenu3;

  @NonNull
  public final HomeMenuView gridviewHomeMenu4;

  @NonNull
  public final HomeMenuView gridviewHomeMenu5;

  @NonNull
  public final HomeMenuView gridviewHomeMenu6;

  @NonNull
  public final HomeMenuView gridviewHomeMenu7;

  @NonNull
  public final HomeMenuView gridviewHomeMenu8;

  @NonNull
  public final HomeMenuView gridviewHomeMenu9;

  /**
   * Header and toolbar views. Most are ImageView, but the player detail entry is a TextView and
   * the player layout entry is a LinearLayout, so a caller cannot treat every homeIcon field
   * alike. If a view's type changes in the layout, the matching field type, constructor parameter
   * and local variable in bind must change with it.
   */
  @NonNull
  public final ImageView homeIconAccount;

  @NonNull
  public final ImageView homeIconExit;

  @NonNull
  public final ImageView homeIconGridList;

  @NonNull
  public final ImageView homeIconLogo;

  @NonNull
  public final ImageView homeIconMenu;

  @NonNull
  public final ImageView homeIconPlayer;

  /**
   * Declared as TextView even though its name places it among the icon fields. bind finds it with
   * the home_icon_player_detail ID and assigns it to a TextView variable, so the layout must place
   * that ID on a TextView or a subclass of it.
   */
  @NonNull
  public final TextView homeIconPlayerDetail;

  @NonNull
  public final LinearLayout homeIconPlayerLayout;

  @NonNull
  public final ImageView homeIconSetting;

  @NonNull
  public final ImageView homeIconWhatsapp;

  /**
   * The only WebView in the binding. Like every other field it is required: bind finds it by the
   * home_webview ID and throws if that ID is absent. This means a layout variant without this view
   * cannot be bound by this class at all.
   */
  @NonNull
  public final WebView homeWebview;

  /**
   * Twelve LinearLayout containers that split the home screen into regions. Each must exist under
   * the root for bind to succeed. How they nest is set by the layout resource; the binding stores
   * each one only as a flat reference and does not record which is the parent of which.
   */
  @NonNull
  public final LinearLayout layoutHome;

  @NonNull
  public final LinearLayout layoutHomeEdgeRight;

  @NonNull
  public final LinearLayout layoutHomeInfoBar;

  @NonNull
  public final LinearLayout layoutHomeMiddle;

  @NonNull
  public final LinearLayout layoutHomeRight;

  @NonNull
  public final LinearLayout layoutHomeTop;

  @NonNull
  public final LinearLayout layoutHomeTopLeft;

  @NonNull
  public final LinearLayout layoutHomeTopMiddle;

  @NonNull
  public final LinearLayout layoutHomeTopRight;

  @NonNull
  public final LinearLayout layoutHomeVertical;

  @NonNull
  public final LinearLayout layoutHomeVerticalMiddle;

  @NonNull
  public final LinearLayout layoutHomeVerticalTop;

  /**
   * The single ScrollView in the binding, stored separately from the 21 item rows that follow.
   * Because bind searches the whole subtree below the root, the item rows are found whether or not
   * they sit inside this ScrollView.
   */
  @NonNull
  public final ScrollView scrollviewHomeVertical;

  /**
   * Row containers for 21 scrolling entries, numbered 0 through 20. Each number n is matched by
   * one ImageView field and one TextView field further down with the same number. Nothing in this
   * class ties the three views of one entry together, so keeping them in step falls to the calling
   * code.
   */
  @NonNull
  public final LinearLayout scrollviewItem0;

  @NonNull
  public final LinearLayout scrollviewItem1;

  @NonNull
  public final LinearLayout scrollviewItem10;

  @NonNull
  public final LinearLayout scrollviewItem11;

  @NonNull
  public final LinearLayout scrollviewItem12;

  @NonNull
  public final LinearLayout scrollviewItem13;

  @NonNull
  public final LinearLayout scrollviewItem14;

  @NonNull
  public final LinearLayout scrollviewItem15;

  @NonNull
  public final LinearLayout scrollviewItem16;

  @NonNull
  public final LinearLayout scrollviewItem17;

  @NonNull
  public final LinearLayout scrollviewItem18;

  @NonNull
  public final LinearLayout scrollviewItem19;

  @NonNull
  public final LinearLayout scrollviewItem2;

  @NonNull
  public final LinearLayout scrollviewItem20;

  @NonNull
  public final LinearLayout scrollviewItem3;

  @NonNull
  public final LinearLayout scrollviewItem4;

  @NonNull
  public final LinearLayout scrollviewItem5;

  @NonNull
  public final LinearLayout scrollviewItem6;

  @NonNull
  public final LinearLayout scrollviewItem7;

  @NonNull
  public final LinearLayout scrollviewItem8;

  @NonNull
  public final LinearLayout scrollviewItem9;

  /**
   * Image views for the 21 scrolling entries. Their number suffixes line up with the row
   * containers above, so the image for entry 7 is scrollviewItemImage7, found by the
   * scrollview_item_image_7 ID.
   */
  @NonNull
  public final ImageView scrollviewItemImage0;

  @NonNull
  public final ImageView scrollviewItemImage1;

  @NonNull
  public final ImageView scrollviewItemImage10;

  @NonNull
  public final ImageView scrollviewItemImage11;

  @NonNull
  public final ImageView scrollviewItemImage12;

  @NonNull
  public final ImageView scrollviewItemImage13;

  @NonNull
  public final ImageView scrollviewItemImage14;

  @NonNull
  public final ImageView scrollviewItemImage15;

  @NonNull
  public final ImageView scrollviewItemImage16;

  @NonNull
  public final ImageView scrollviewItemImage17;

  @NonNull
  public final ImageView scrollviewItemImage18;

  @NonNull
  public final ImageView scrollviewItemImage19;

  @NonNull
  public final ImageView scrollviewItemImage2;

  @NonNull
  public final ImageView scrollviewItemImage20;

  @NonNull
  public final ImageView scrollviewItemImage3;

  @NonNull
  public final ImageView scrollviewItemImage4;

  @NonNull
  public final ImageView scrollviewItemImage5;

  @NonNull
  public final ImageView scrollviewItemImage6;

  @NonNull
  public final ImageView scrollviewItemImage7;

  @NonNull
  public final ImageView scrollviewItemImage8;

  @NonNull
  public final ImageView scrollviewItemImage9;

  /**
   * Title views for the 21 scrolling entries, matched by suffix to the row and image fields. They
   * are the last fields in declaration order and the last lookups in bind, so a layout missing one
   * of these fails only after every other required view has been found.
   */
  @NonNull
  public final TextView scrollviewItemTitle0;

  @NonNull
  public final TextView scrollviewItemTitle1;

  @NonNull
  public final TextView scrollviewItemTitle10;

  @NonNull
  public final TextView scrollviewItemTitle11;

  @NonNull
  public final TextView scrollviewItemTitle12;

  @NonNull
  public final TextView scrollviewItemTitle13;

  @NonNull
  public final TextView scrollviewItemTitle14;

  @NonNull
  public final TextView scrollviewItemTitle15;

  @NonNull
  public final TextView scrollviewItemTitle16;

  @NonNull
  public final TextView scrollviewItemTitle17;

  @NonNull
  public final TextView scrollviewItemTitle18;

  @NonNull
  public final TextView scrollviewItemTitle19;

  @NonNull
  public final TextView scrollviewItemTitle2;

  @NonNull
  public final TextView scrollviewItemTitle20;

  @NonNull
  public final TextView scrollviewItemTitle3;

  @NonNull
  public final TextView scrollviewItemTitle4;

  @NonNull
  public final TextView scrollviewItemTitle5;

  @NonNull
  public final TextView scrollviewItemTitle6;

  @NonNull
  public final TextView scrollviewItemTitle7;

  @NonNull
  public final TextView scrollviewItemTitle8;

  @NonNull
  public final TextView scrollviewItemTitle9;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * has returned a non-null view. The parameter list follows the field order exactly. Every
   * argument is positional and many share a type, so adding a view means inserting it at the same
   * position in the parameter list, in bind's argument list and in the assignments. If that order
   * is not kept, views end up in the wrong fields without any compile error.
   */
  private HomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerHomeMenu0, @NonNull LinearLayout containerHomeMenu1,
      @NonNull LinearLayout containerHomeMenu10, @NonNull LinearLayout containerHomeMenu11,
      @NonNull LinearLayout containerHomeMenu12, @NonNull LinearLayout containerHomeMenu13,
      @NonNull LinearLayout containerHomeMenu14, @NonNull LinearLayout containerHomeMenu15,
      @NonNull LinearLayout containerHomeMenu16, @NonNull LinearLayout containerHomeMenu17,
      @NonNull LinearLayout containerHomeMenu18, @NonNull LinearLayout containerHomeMenu19,
      @NonNull LinearLayout containerHomeMenu2, @NonNull LinearLayout containerHomeMenu20,
      @NonNull LinearLayout containerHomeMenu3, @NonNull LinearLayout containerHomeMenu4,
      @NonNull LinearLayout containerHomeMenu5, @NonNull LinearLayout containerHomeMenu6,
      @NonNull LinearLayout containerHomeMenu7, @NonNull LinearLayout containerHomeMenu8,
      @NonNull LinearLayout containerHomeMenu9, @NonNull HomeMenuView gridviewHomeMenu0,
      @NonNull HomeMenuView gridviewHomeMenu1, @NonNull HomeMenuView gridviewHomeMenu10,
      @NonNull HomeMenuView gridviewHomeMenu11, @NonNull HomeMenuView gridviewHomeMenu12,
      @NonNull HomeMenuView gridviewHomeMenu13, @NonNull HomeMenuView gridviewHomeMenu14,
      @NonNull HomeMenuView gridviewHomeMenu15, @NonNull HomeMenuView gridviewHomeMenu16,
      @NonNull HomeMenuView gridviewHomeMenu17, @NonNull HomeMenuView gridviewHomeMenu18,
      @NonNull HomeMenuView gridviewHomeMenu19, @NonNull HomeMenuView gridviewHomeMenu2,
      @NonNull HomeMenuView gridviewHomeMenu20, @NonNull HomeMenuView gridviewHomeMenu3,
      @NonNull HomeMenuView gridviewHomeMenu4, @NonNull HomeMenuView gridviewHomeMenu5,
      @NonNull HomeMenuView gridviewHomeMenu6, @NonNull HomeMenuView gridviewHomeMenu7,
      @NonNull HomeMenuView gridviewHomeMenu8, @NonNull HomeMenuView gridviewHomeMenu9,
      @NonNull ImageView homeIconAccount, @NonNull ImageView homeIconExit,
      @NonNull ImageView homeIconGridList, @NonNull ImageView homeIconLogo,
      @NonNull ImageView homeIconMenu, @NonNull ImageView homeIconPlayer,
      @NonNull TextView homeIconPlayerDetail, @NonNull LinearLayout homeIconPlayerLayout,
      @NonNull ImageView homeIconSetting, @NonNull ImageView homeIconWhatsapp,
      @NonNull WebView homeWebview, @NonNull LinearLayout layoutHome,
      @NonNull LinearLayout layoutHomeEdgeRight, @NonNull LinearLayout layoutHomeInfoBar,
      @NonNull LinearLayout layoutHomeMiddle, @NonNull LinearLayout layoutHomeRight,
      @NonNull LinearLayout layoutHomeTop, @NonNull LinearLayout layoutHomeTopLeft,
      @NonNull LinearLayout layoutHomeTopMiddle, @NonNull LinearLayout layoutHomeTopRight,
      @NonNull LinearLayout layoutHomeVertical, @NonNull LinearLayout layoutHomeVerticalMiddle,
      @NonNull LinearLayout layoutHomeVerticalTop, @NonNull ScrollView scrollviewHomeVertical,
      @NonNull LinearLayout scrollviewItem0, @NonNull LinearLayout scrollviewItem1,
      @NonNull LinearLayout scrollviewItem10, @NonNull LinearLayout scrollviewItem11,
      @NonNull LinearLayout scrollviewItem12, @NonNull LinearLayout scrollviewItem13,
      @NonNull LinearLayout scrollviewItem14, @NonNull LinearLayout scrollviewItem15,
      @NonNull LinearLayout scrollviewItem16, @NonNull LinearLayout scrollviewItem17,
      @NonNull LinearLayout scrollviewItem18, @NonNull LinearLayout scrollviewItem19,
      @NonNull LinearLayout scrollviewItem2, @NonNull LinearLayout scrollviewItem20,
      @NonNull LinearLayout scrollviewItem3, @NonNull LinearLayout scrollviewItem4,
      @NonNull LinearLayout scrollviewItem5, @NonNull LinearLayout scrollviewItem6,
      @NonNull LinearLayout scrollviewItem7, @NonNull LinearLayout scrollviewItem8,
      @NonNull LinearLayout scrollviewItem9, @NonNull ImageView scrollviewItemImage0,
      @NonNull ImageView scrollviewItemImage1, @NonNull ImageView scrollviewItemImage10,
      @NonNull ImageView scrollviewItemImage11, @NonNull ImageView scrollviewItemImage12,
      @NonNull ImageView scrollviewItemImage13, @NonNull ImageView scrollviewItemImage14,
      @NonNull ImageView scrollviewItemImage15, @NonNull ImageView scrollviewItemImage16,
      @NonNull ImageView scrollviewItemImage17, @NonNull ImageView scrollviewItemImage18,
      @NonNull ImageView scrollviewItemImage19, @NonNull ImageView scrollviewItemImage2,
      @NonNull ImageView scrollviewItemImage20, @NonNull ImageView scrollviewItemImage3,
      @NonNull ImageView scrollviewItemImage4, @NonNull ImageView scrollviewItemImage5,
      @NonNull ImageView scrollviewItemImage6, @NonNull ImageView scrollviewItemImage7,
      @NonNull ImageView scrollviewItemImage8, @NonNull ImageView scrollviewItemImage9,
      @NonNull TextView scrollviewItemTitle0, @NonNull TextView scrollviewItemTitle1,
      @NonNull TextView scrollviewItemTitle10, @NonNull TextView scrollviewItemTitle11,
      @NonNull TextView scrollviewItemTitle12, @NonNull TextView scrollviewItemTitle13,
      @NonNull TextView scrollviewItemTitle14, @NonNull TextView scrollviewItemTitle15,
      @NonNull TextView scrollviewItemTitle16, @NonNull TextView scrollviewItemTitle17,
      @NonNull TextView scrollviewItemTitle18, @NonNull TextView scrollviewItemTitle19,
      @NonNull TextView scrollviewItemTitle2, @NonNull TextView scrollviewItemTitle20,
      @NonNull TextView scrollviewItemTitle3, @NonNull TextView scrollviewItemTitle4,
      @NonNull TextView scrollviewItemTitle5, @NonNull TextView scrollviewItemTitle6,
      @NonNull TextView scrollviewItemTitle7, @NonNull TextView scrollviewItemTitle8,
      @NonNull TextView scrollviewItemTitle9) {
    // Stores each reference unchanged. The NonNull annotations are not checked at run time, so the
    // non-null guarantee of these fields comes from the null checks in bind, not from this
    // constructor.
    this.rootView = rootView;
    this.containerHomeMenu0 = containerHomeMenu0;
    this.containerHomeMenu1 = containerHomeMenu1;
    this.containerHomeMenu10 = containerHomeMenu10;
    this.containerHomeMenu11 = containerHomeMenu11;
    this.containerHomeMenu12 = containerHomeMenu12;
    this.containerHomeMenu13 = containerHomeMenu13;
    this.containerHomeMenu14 = containerHomeMenu14;
    this.containerHomeMenu15 = containerHomeMenu15;
    this.containerHomeMenu16 = containerHomeMenu16;
    this.containerHomeMenu17 = containerHomeMenu17;
    this.containerHomeMenu18 = containerHomeMenu18;
    this.containerHomeMenu19 = containerHomeMenu19;
    this.containerHomeMenu2 = containerHomeMenu2;
    this.containerHomeMenu20 = containerHomeMenu20;
    this.containerHomeMenu3 = containerHomeMenu3;
    this.containerHomeMenu4 = containerHomeMenu4;
    this.containerHomeMenu5 = containerHomeMenu5;
    this.containerHomeMenu6 = containerHomeMenu6;
    this.containerHomeMenu7 = containerHomeMenu7;
    this.containerHomeMenu8 = containerHomeMenu8;
    this.containerHomeMenu9 = containerHomeMenu9;
    this.gridviewHomeMenu0 = gridviewHomeMenu0;
    this.gridviewHomeMenu1 = gridviewHomeMenu1;
    this.gridviewHomeMenu10 = gridviewHomeMenu10;
    this.gridviewHomeMenu11 = gridviewHomeMenu11;
    this.gridviewHomeMenu12 = gridviewHomeMenu12;
    this.gridviewHomeMenu13 = gridviewHomeMenu13;
    this.gridviewHomeMenu14 = gridviewHomeMenu14;
    this.gridviewHomeMenu15 = gridviewHomeMenu15;
    this.gridviewHomeMenu16 = gridviewHomeMenu16;
    this.gridviewHomeMenu17 = gridviewHomeMenu17;
    this.gridviewHomeMenu18 = gridviewHomeMenu18;
    this.gridviewHomeMenu19 = gridviewHomeMenu19;
    this.gridviewHomeMenu2 = gridviewHomeMenu2;
    this.gridviewHomeMenu20 = gridviewHomeMenu20;
    this.gridviewHomeMenu3 = gridviewHomeMenu3;
    this.gridviewHomeMenu4 = gridviewHomeMenu4;
    this.gridviewHomeMenu5 = gridviewHomeMenu5;
    this.gridviewHomeMenu6 = gridviewHomeMenu6;
    this.gridviewHomeMenu7 = gridviewHomeMenu7;
    this.gridviewHomeMenu8 = gridviewHomeMenu8;
    this.gridviewHomeMenu9 = gridviewHomeMenu9;
    this.homeIconAccount = homeIconAccount;
    this.homeIconExit = homeIconExit;
    this.homeIconGridList = homeIconGridList;
    this.homeIconLogo = homeIconLogo;
    this.homeIconMenu = homeIconMenu;
    this.homeIconPlayer = homeIconPlayer;
    this.homeIconPlayerDetail = homeIconPlayerDetail;
    this.homeIconPlayerLayout = homeIconPlayerLayout;
    this.homeIconSetting = homeIconSetting;
    this.homeIconWhatsapp = homeIconWhatsapp;
    this.homeWebview = homeWebview;
    this.layoutHome = layoutHome;
    this.layoutHomeEdgeRight = layoutHomeEdgeRight;
    this.layoutHomeInfoBar = layoutHomeInfoBar;
    this.layoutHomeMiddle = layoutHomeMiddle;
    this.layoutHomeRight = layoutHomeRight;
    this.layoutHomeTop = layoutHomeTop;
    this.layoutHomeTopLeft = layoutHomeTopLeft;
    this.layoutHomeTopMiddle = layoutHomeTopMiddle;
    this.layoutHomeTopRight = layoutHomeTopRight;
    this.layoutHomeVertical = layoutHomeVertical;
    this.layoutHomeVerticalMiddle = layoutHomeVerticalMiddle;
    this.layoutHomeVerticalTop = layoutHomeVerticalTop;
    this.scrollviewHomeVertical = scrollviewHomeVertical;
    this.scrollviewItem0 = scrollviewItem0;
    this.scrollviewItem1 = scrollviewItem1;
    this.scrollviewItem10 = scrollviewItem10;
    this.scrollviewItem11 = scrollviewItem11;
    this.scrollviewItem12 = scrollviewItem12;
    this.scrollviewItem13 = scrollviewItem13;
    this.scrollviewItem14 = scrollviewItem14;
    this.scrollviewItem15 = scrollviewItem15;
    this.scrollviewItem16 = scrollviewItem16;
    this.scrollviewItem17 = scrollviewItem17;
    this.scrollviewItem18 = scrollviewItem18;
    this.scrollviewItem19 = scrollviewItem19;
    this.scrollviewItem2 = scrollviewItem2;
    this.scrollviewItem20 = scrollviewItem20;
    this.scrollviewItem3 = scrollviewItem3;
    this.scrollviewItem4 = scrollviewItem4;
    this.scrollviewItem5 = scrollviewItem5;
    this.scrollviewItem6 = scrollviewItem6;
    this.scrollviewItem7 = scrollviewItem7;
    this.scrollviewItem8 = scrollviewItem8;
    this.scrollviewItem9 = scrollviewItem9;
    this.scrollviewItemImage0 = scrollviewItemImage0;
    this.scrollviewItemImage1 = scrollviewItemImage1;
    this.scrollviewItemImage10 = scrollviewItemImage10;
    this.scrollviewItemImage11 = scrollviewItemImage11;
    this.scrollviewItemImage12 = scrollviewItemImage12;
    this.scrollviewItemImage13 = scrollviewItemImage13;
    this.scrollviewItemImage14 = scrollviewItemImage14;
    this.scrollviewItemImage15 = scrollviewItemImage15;
    this.scrollviewItemImage16 = scrollviewItemImage16;
    this.scrollviewItemImage17 = scrollviewItemImage17;
    this.scrollviewItemImage18 = scrollviewItemImage18;
    this.scrollviewItemImage19 = scrollviewItemImage19;
    this.scrollviewItemImage2 = scrollviewItemImage2;
    this.scrollviewItemImage20 = scrollviewItemImage20;
    this.scrollviewItemImage3 = scrollviewItemImage3;
    this.scrollviewItemImage4 = scrollviewItemImage4;
    this.scrollviewItemImage5 = scrollviewItemImage5;
    this.scrollviewItemImage6 = scrollviewItemImage6;
    this.scrollviewItemImage7 = scrollviewItemImage7;
    this.scrollviewItemImage8 = scrollviewItemImage8;
    this.scrollviewItemImage9 = scrollviewItemImage9;
    this.scrollviewItemTitle0 = scrollviewItemTitle0;
    this.scrollviewItemTitle1 = scrollviewItemTitle1;
    this.scrollviewItemTitle10 = scrollviewItemTitle10;
    this.scrollviewItemTitle11 = scrollviewItemTitle11;
    this.scrollviewItemTitle12 = scrollviewItemTitle12;
    this.scrollviewItemTitle13 = scrollviewItemTitle13;
    this.scrollviewItemTitle14 = scrollviewItemTitle14;
    this.scrollviewItemTitle15 = scrollviewItemTitle15;
    this.scrollviewItemTitle16 = scrollviewItemTitle16;
    this.scrollviewItemTitle17 = scrollviewItemTitle17;
    this.scrollviewItemTitle18 = scrollviewItemTitle18;
    this.scrollviewItemTitle19 = scrollviewItemTitle19;
    this.scrollviewItemTitle2 = scrollviewItemTitle2;
    this.scrollviewItemTitle20 = scrollviewItemTitle20;
    this.scrollviewItemTitle3 = scrollviewItemTitle3;
    this.scrollviewItemTitle4 = scrollviewItemTitle4;
    this.scrollviewItemTitle5 = scrollviewItemTitle5;
    this.scrollviewItemTitle6 = scrollviewItemTitle6;
    this.scrollviewItemTitle7 = scrollviewItemTitle7;
    this.scrollviewItemTitle8 = scrollviewItemTitle8;
    this.scrollviewItemTitle9 = scrollviewItemTitle9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for when no parent is available: the layout is inflated without a parent and
   * is not attached to anything. The caller has to add the returned root to a window or container
   * itself, for example by passing it to an activity's setContentView.
   */
  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container whose generateLayoutParams it can use.
    // The layout attributes of the top element that depend on a parent are therefore not turned
    // into LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, it is used to build the root's LayoutParams. attachToParent decides
   * whether the root is also added to parent as a child. If attachToParent is true, parent must be
   * non-null, because parent.addView is called on it without a check.
   */
  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asked for attachment.
    // Passing parent still lets it create LayoutParams of the parent's type for the root.
    // Attachment happens in the next step, so inflate itself always returns the layout's own root,
    // not parent.
    View root = inflater.inflate(R.layout.home, parent, false);
    // Adding the view here instead of through the inflater's attach flag keeps root pointing at
    // the home layout's top element. When LayoutInflater attaches, it returns the parent instead.
    // Binding that parent would search the parent's subtree and then cast the parent to
    // ConstraintLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView. A missing view therefore throws after the root
    // has already been added to parent, and the partly attached tree stays in the parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout containing all required IDs. This
   * includes a tree that was already inflated elsewhere, such as a fragment's view. The method
   * does no inflating and does not change the tree; it only finds children and stores references.
   */
  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID still in "id" for the error message.
    int id;
    // The labeled block acts as a single exit for failures. Falling off its end is impossible
    // because it ends with a return, so control reaches the statements after it only through a
    // break. That is why those statements can throw without first checking a flag.
    missingId: {
      // Lookups run in field-name order and stop at the first failure. Only one missing ID is
      // reported per attempt, even if several are absent. For example, with both
      // container_home_menu_2 and container_home_menu_15 missing, the message names
      // container_home_menu_15, because the text sort checks 15 before 2.
      id = R.id.container_home_menu_0;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // but not rootView itself, and returns null when none has the ID. If two descendants share
      // an ID, the first child subtree in child order that contains it supplies the result. The
      // generic return is cast on assignment, so a view of the wrong class throws a
      // ClassCastException here.
      LinearLayout containerHomeMenu0 = ViewBindings.findChildViewById(rootView, id);
      // A null here means the ID is absent below the root, whether the layout lacks it or it sits
      // on the root itself. Breaking out leaves id set to this lookup's ID, which the code after
      // the block turns into a readable resource name.
      if (containerHomeMenu0 == null) {
        break missingId;
      }

      id = R.id.container_home_menu_1;
      LinearLayout containerHomeMenu1 = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeMenu1 == null) {
        break missingId;
      }

      // Tens come before the single digit 2 because the order is by text. This means the lookup
      // order here does not follow the numbers: 0, 1, 10 through 19, then 2, 20, and then 3
      // through 9.
      id = R.id.container_home_menu_10;
      LinearLayout containerHomeMenu10 = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeMenu10 == null) {
        break missingId;
      }

      id = R.id.container_home_menu_11;
      LinearLayout containerHomeMenu11 = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeMenu11 == null) {
        break missingId;
      }

      id = R.id.container_home_menu_12;
      LinearLayout containerHomeMenu12 = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeMenu12 == null) {
        break missingId;
      }

      id = R.id.container_home_menu_13;
      LinearLayout containerHomeMenu13 = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeMenu13 == null) {
        break missingId;
      }

      id = R.id.container_home_menu_14;
      LinearLayout containerHomeMenu14 = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeMenu14 == null) {
        break missingId;
      }

      id = R.id.container_home_menu_15;
      LinearLayout containerHomeMenu15 = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeMenu15 == null) {
        break missingId;
      }

      id = R.id.container_home_menu_16;
      LinearLayout containerHomeMenu16 = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeMenu16 == null) {
        break missingId;
      }

      id = R.id.container_home_menu_17;
      LinearLayout containerHomeMenu17 = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeMenu17 == null) {
        break missingId;
      }

      id = R.id.container_home_menu_18;
      LinearLayout containerHomeMenu18 = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeMenu18 == null) {
        break missingId;
      }

      id = R.id.container_home_menu_19;
      LinearLayout containerHomeMenu19 = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeMenu19 == null) {
        break missingId;
      }

      // Comes after container 19 and before container 20 in the text order. With 21 containers
      // this is the thirteenth lookup, so a layout missing only this container gets through twelve
      // successful lookups first.
      id = R.id.container_home_menu_2;
      LinearLayout containerHomeMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeMenu2 == null) {
        break missingId;
      }

      id = R.id.container_home_menu_20;
      LinearLayout containerHomeMenu20 = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeMenu20 == null) {
        break missingId;
      }

      id = R.id.container_home_menu_3;
      LinearLayout containerHomeMenu3 = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeMenu3 == null) {
        break missingId;
      }

      id = R.id.container_home_menu_4;
      LinearLayout containerHomeMenu4 = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeMenu4 == null) {
        break missingId;
      }

      id = R.id.container_home_menu_5;
      LinearLayout containerHomeMenu5 = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeMenu5 == null) {
        break missingId;
      }

      id = R.id.container_home_menu_6;
      LinearLayout containerHomeMenu6 = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeMenu6 == null) {
        break missingId;
      }

      id = R.id.container_home_menu_7;
      LinearLayout containerHomeMenu7 = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeMenu7 == null) {
        break missingId;
      }

      id = R.id.container_home_menu_8;
      LinearLayout containerHomeMenu8 = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeMenu8 == null) {
        break missingId;
      }

      id = R.id.container_home_menu_9;
      LinearLayout containerHomeMenu9 = ViewBindings.findChildViewById(rootView, id);
      if (containerHomeMenu9 == null) {
        break missingId;
      }

      // The 21 menu-view lookups follow all 21 containers and use the same text order. A failure
      // here means every container ID was found, because each earlier lookup would have broken out
      // first.
      id = R.id.gridview_home_menu_0;
      HomeMenuView gridviewHomeMenu0 = ViewBindings.findChildViewById(rootView, id);
      if (gridviewHomeMenu0 == null) {
        break missingId;
      }

      id = R.id.gridview_home_menu_1;
      HomeMenuView gridviewHomeMenu1 = ViewBindings.findChildViewById(rootView, id);
      if (gridviewHomeMenu1 == null) {
        break missingId;
      }

      id = R.id.gridview_home_menu_10;
      HomeMenuView gridviewHomeMenu10 = ViewBindings.findChildViewById(rootView, id);
      if (gridviewHomeMenu10 == null) {
        break missingId;
      }

      id = R.id.gridview_home_menu_11;
      HomeMenuView gridviewHomeMenu11 = ViewBindings.findChildViewById(rootView, id);
      if (gridviewHomeMenu11 == null) {
        break missingId;
      }

      id = R.id.gridview_home_menu_12;
      HomeMenuView gridviewHomeMenu12 = ViewBindings.findChildViewById(rootView, id);
      if (gridviewHomeMenu12 == null) {
        break missingId;
      }

      id = R.id.gridview_home_menu_13;
      HomeMenuView gridviewHomeMenu13 = ViewBindings.findChildViewById(rootView, id);
      if (gridviewHomeMenu13 == null) {
        break missingId;
      }

      id = R.id.gridview_home_menu_14;
      HomeMenuView gridviewHomeMenu14 = ViewBindings.findChildViewById(rootView, id);
      if (gridviewHomeMenu14 == null) {
        break missingId;
      }

      id = R.id.gridview_home_menu_15;
      HomeMenuView gridviewHomeMenu15 = ViewBindings.findChildViewById(rootView, id);
      if (gridviewHomeMenu15 == null) {
        break missingId;
      }

      id = R.id.gridview_home_menu_16;
      HomeMenuView gridviewHomeMenu16 = ViewBindings.findChildViewById(rootView, id);
      if (gridviewHomeMenu16 == null) {
        break missingId;
      }

      id = R.id.gridview_home_menu_17;
      HomeMenuView gridviewHomeMenu17 = ViewBindings.findChildViewById(rootView, id);
      if (gridviewHomeMenu17 == null) {
        break missingId;
      }

      id = R.id.gridview_home_menu_18;
      HomeMenuView gridviewHomeMenu18 = ViewBindings.findChildViewById(rootView, id);
      if (gridviewHomeMenu18 == null) {
        break missingId;
      }

      id = R.id.gridview_home_menu_19;
      HomeMenuView gridviewHomeMenu19 = ViewBindings.findChildViewById(rootView, id);
      if (gridviewHomeMenu19 == null) {
        break missingId;
      }

      id = R.id.gridview_home_menu_2;
      HomeMenuView gridviewHomeMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (gridviewHomeMenu2 == null) {
        break missingId;
      }

      id = R.id.gridview_home_menu_20;
      HomeMenuView gridviewHomeMenu20 = ViewBindings.findChildViewById(rootView, id);
      if (gridviewHomeMenu20 == null) {
        break missingId;
      }

      id = R.id.gridview_home_menu_3;
      HomeMenuView gridviewHomeMenu3 = ViewBindings.findChildViewById(rootView, id);
      if (gridviewHomeMenu3 == null) {
        break missingId;
      }

      id = R.id.gridview_home_menu_4;
      HomeMenuView gridviewHomeMenu4 = ViewBindings.findChildViewById(rootView, id);
      if (gridviewHomeMenu4 == null) {
        break missingId;
      }

      id = R.id.gridview_home_menu_5;
      HomeMenuView gridviewHomeMenu5 = ViewBindings.findChildViewById(rootView, id);
      if (gridviewHomeMenu5 == null) {
        break missingId;
      }

      id = R.id.gridview_home_menu_6;
      HomeMenuView gridviewHomeMenu6 = ViewBindings.findChildViewById(rootView, id);
      if (gridviewHomeMenu6 == null) {
        break missingId;
      }

      id = R.id.gridview_home_menu_7;
      HomeMenuView gridviewHomeMenu7 = ViewBindings.findChildViewById(rootView, id);
      if (gridviewHomeMenu7 == null) {
        break missingId;
      }

      id = R.id.gridview_home_menu_8;
      HomeMenuView gridviewHomeMenu8 = ViewBindings.findChildViewById(rootView, id);
      if (gridviewHomeMenu8 == null) {
        break missingId;
      }

      id = R.id.gridview_home_menu_9;
      HomeMenuView gridviewHomeMenu9 = ViewBindings.findChildViewById(rootView, id);
      if (gridviewHomeMenu9 == null) {
        break missingId;
      }

      // Header-icon lookups. They sit after the 42 container and menu lookups because their names
      // sort later, so a layout missing both an icon and a container reports the container.
      id = R.id.home_icon_account;
      ImageView homeIconAccount = ViewBindings.findChildViewById(rootView, id);
      if (homeIconAccount == null) {
        break missingId;
      }

      id = R.id.home_icon_exit;
      ImageView homeIconExit = ViewBindings.findChildViewById(rootView, id);
      if (homeIconExit == null) {
        break missingId;
      }

      id = R.id.home_icon_grid_list;
      ImageView homeIconGridList = ViewBindings.findChildViewById(rootView, id);
      if (homeIconGridList == null) {
        break missingId;
      }

      id = R.id.home_icon_logo;
      ImageView homeIconLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeIconLogo == null) {
        break missingId;
      }

      id = R.id.home_icon_menu;
      ImageView homeIconMenu = ViewBindings.findChildViewById(rootView, id);
      if (homeIconMenu == null) {
        break missingId;
      }

      id = R.id.home_icon_player;
      ImageView homeIconPlayer = ViewBindings.findChildViewById(rootView, id);
      if (homeIconPlayer == null) {
        break missingId;
      }

      // Assigned to a TextView variable, so the layout must put this ID on a TextView or a
      // subclass. A matching ID on an ImageView, like its neighbours, would pass the null check
      // and then fail the cast.
      id = R.id.home_icon_player_detail;
      TextView homeIconPlayerDetail = ViewBindings.findChildViewById(rootView, id);
      if (homeIconPlayerDetail == null) {
        break missingId;
      }

      id = R.id.home_icon_player_layout;
      LinearLayout homeIconPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeIconPlayerLayout == null) {
        break missingId;
      }

      id = R.id.home_icon_setting;
      ImageView homeIconSetting = ViewBindings.findChildViewById(rootView, id);
      if (homeIconSetting == null) {
        break missingId;
      }

      id = R.id.home_icon_whatsapp;
      ImageView homeIconWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (homeIconWhatsapp == null) {
        break missingId;
      }

      // A WebView that was found is stored as it is; bind applies no settings to it. Any loading
      // or configuration has to be done later by whoever uses the binding.
      id = R.id.home_webview;
      WebView homeWebview = ViewBindings.findChildViewById(rootView, id);
      if (homeWebview == null) {
        break missingId;
      }

      // Region-layout lookups, in the name order used by the fields. layout_home sorts before
      // layout_home_edge_right because a name that is a prefix of another comes first.
      id = R.id.layout_home;
      LinearLayout layoutHome = ViewBindings.findChildViewById(rootView, id);
      if (layoutHome == null) {
        break missingId;
      }

      id = R.id.layout_home_edge_right;
      LinearLayout layoutHomeEdgeRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeEdgeRight == null) {
        break missingId;
      }

      id = R.id.layout_home_info_bar;
      LinearLayout layoutHomeInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeInfoBar == null) {
        break missingId;
      }

      id = R.id.layout_home_middle;
      LinearLayout layoutHomeMiddle = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeMiddle == null) {
        break missingId;
      }

      id = R.id.layout_home_right;
      LinearLayout layoutHomeRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeRight == null) {
        break missingId;
      }

      id = R.id.layout_home_top;
      LinearLayout layoutHomeTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeTop == null) {
        break missingId;
      }

      id = R.id.layout_home_top_left;
      LinearLayout layoutHomeTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeTopLeft == null) {
        break missingId;
      }

      id = R.id.layout_home_top_middle;
      LinearLayout layoutHomeTopMiddle = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeTopMiddle == null) {
        break missingId;
      }

      id = R.id.layout_home_top_right;
      LinearLayout layoutHomeTopRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeTopRight == null) {
        break missingId;
      }

      id = R.id.layout_home_vertical;
      LinearLayout layoutHomeVertical = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeVertical == null) {
        break missingId;
      }

      id = R.id.layout_home_vertical_middle;
      LinearLayout layoutHomeVerticalMiddle = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeVerticalMiddle == null) {
        break missingId;
      }

      id = R.id.layout_home_vertical_top;
      LinearLayout layoutHomeVerticalTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeVerticalTop == null) {
        break missingId;
      }

      // The ScrollView is looked up before its item rows only because its name sorts first.
      // Containment plays no part, since each lookup searches the whole tree below the root
      // independently.
      id = R.id.scrollview_home_vertical;
      ScrollView scrollviewHomeVertical = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewHomeVertical == null) {
        break missingId;
      }

      // Start of the 63 scrolling-entry lookups: 21 rows, then 21 images, then 21 titles. Rows
      // come first because scrollview_item_0 is a prefix of scrollview_item_image_0 and of
      // scrollview_item_title_0 in the text sort.
      id = R.id.scrollview_item_0;
      LinearLayout scrollviewItem0 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItem0 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_1;
      LinearLayout scrollviewItem1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItem1 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_10;
      LinearLayout scrollviewItem10 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItem10 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_11;
      LinearLayout scrollviewItem11 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItem11 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_12;
      LinearLayout scrollviewItem12 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItem12 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_13;
      LinearLayout scrollviewItem13 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItem13 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_14;
      LinearLayout scrollviewItem14 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItem14 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_15;
      LinearLayout scrollviewItem15 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItem15 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_16;
      LinearLayout scrollviewItem16 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItem16 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_17;
      LinearLayout scrollviewItem17 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItem17 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_18;
      LinearLayout scrollviewItem18 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItem18 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_19;
      LinearLayout scrollviewItem19 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItem19 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_2;
      LinearLayout scrollviewItem2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItem2 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_20;
      LinearLayout scrollviewItem20 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItem20 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_3;
      LinearLayout scrollviewItem3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItem3 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_4;
      LinearLayout scrollviewItem4 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItem4 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_5;
      LinearLayout scrollviewItem5 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItem5 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_6;
      LinearLayout scrollviewItem6 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItem6 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_7;
      LinearLayout scrollviewItem7 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItem7 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_8;
      LinearLayout scrollviewItem8 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItem8 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_9;
      LinearLayout scrollviewItem9 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItem9 == null) {
        break missingId;
      }

      // Image lookups for entries 0 through 20, again in text order. When one is missing, the
      // error names that entry's image ID even if its row and title exist.
      id = R.id.scrollview_item_image_0;
      ImageView scrollviewItemImage0 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemImage0 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_image_1;
      ImageView scrollviewItemImage1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemImage1 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_image_10;
      ImageView scrollviewItemImage10 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemImage10 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_image_11;
      ImageView scrollviewItemImage11 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemImage11 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_image_12;
      ImageView scrollviewItemImage12 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemImage12 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_image_13;
      ImageView scrollviewItemImage13 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemImage13 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_image_14;
      ImageView scrollviewItemImage14 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemImage14 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_image_15;
      ImageView scrollviewItemImage15 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemImage15 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_image_16;
      ImageView scrollviewItemImage16 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemImage16 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_image_17;
      ImageView scrollviewItemImage17 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemImage17 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_image_18;
      ImageView scrollviewItemImage18 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemImage18 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_image_19;
      ImageView scrollviewItemImage19 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemImage19 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_image_2;
      ImageView scrollviewItemImage2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemImage2 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_image_20;
      ImageView scrollviewItemImage20 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemImage20 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_image_3;
      ImageView scrollviewItemImage3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemImage3 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_image_4;
      ImageView scrollviewItemImage4 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemImage4 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_image_5;
      ImageView scrollviewItemImage5 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemImage5 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_image_6;
      ImageView scrollviewItemImage6 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemImage6 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_image_7;
      ImageView scrollviewItemImage7 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemImage7 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_image_8;
      ImageView scrollviewItemImage8 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemImage8 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_image_9;
      ImageView scrollviewItemImage9 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemImage9 == null) {
        break missingId;
      }

      // Title lookups are the final group. Since every earlier group has already passed, a missing
      // title is the only failure a layout can reach at this stage.
      id = R.id.scrollview_item_title_0;
      TextView scrollviewItemTitle0 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemTitle0 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_title_1;
      TextView scrollviewItemTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemTitle1 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_title_10;
      TextView scrollviewItemTitle10 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemTitle10 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_title_11;
      TextView scrollviewItemTitle11 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemTitle11 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_title_12;
      TextView scrollviewItemTitle12 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemTitle12 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_title_13;
      TextView scrollviewItemTitle13 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemTitle13 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_title_14;
      TextView scrollviewItemTitle14 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemTitle14 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_title_15;
      TextView scrollviewItemTitle15 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemTitle15 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_title_16;
      TextView scrollviewItemTitle16 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemTitle16 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_title_17;
      TextView scrollviewItemTitle17 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemTitle17 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_title_18;
      TextView scrollviewItemTitle18 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemTitle18 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_title_19;
      TextView scrollviewItemTitle19 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemTitle19 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_title_2;
      TextView scrollviewItemTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemTitle2 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_title_20;
      TextView scrollviewItemTitle20 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemTitle20 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_title_3;
      TextView scrollviewItemTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemTitle3 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_title_4;
      TextView scrollviewItemTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemTitle4 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_title_5;
      TextView scrollviewItemTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemTitle5 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_title_6;
      TextView scrollviewItemTitle6 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemTitle6 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_title_7;
      TextView scrollviewItemTitle7 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemTitle7 == null) {
        break missingId;
      }

      id = R.id.scrollview_item_title_8;
      TextView scrollviewItemTitle8 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemTitle8 == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every one of the 129 child IDs has been found and checked for
      // null. The constructor call below can then pass only non-null values.
      id = R.id.scrollview_item_title_9;
      TextView scrollviewItemTitle9 = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewItemTitle9 == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all children are found. A root of the
      // wrong type therefore gets a ClassCastException instead of the missing-view message, but
      // only when every child ID is also present below it.
      return new HomeBinding((ConstraintLayout) rootView, containerHomeMenu0, containerHomeMenu1,
          containerHomeMenu10, containerHomeMenu11, containerHomeMenu12, containerHomeMenu13,
          containerHomeMenu14, containerHomeMenu15, containerHomeMenu16, containerHomeMenu17,
          containerHomeMenu18, containerHomeMenu19, containerHomeMenu2, containerHomeMenu20,
          containerHomeMenu3, containerHomeMenu4, containerHomeMenu5, containerHomeMenu6,
          containerHomeMenu7, containerHomeMenu8, containerHomeMenu9, gridviewHomeMenu0,
          gridviewHomeMenu1, gridviewHomeMenu10, gridviewHomeMenu11, gridviewHomeMenu12,
          gridviewHomeMenu13, gridviewHomeMenu14, gridviewHomeMenu15, gridviewHomeMenu16,
          gridviewHomeMenu17, gridviewHomeMenu18, gridviewHomeMenu19, gridviewHomeMenu2,
          gridviewHomeMenu20, gridviewHomeMenu3, gridviewHomeMenu4, gridviewHomeMenu5,
          gridviewHomeMenu6, gridviewHomeMenu7, gridviewHomeMenu8, gridviewHomeMenu9,
          homeIconAccount, homeIconExit, homeIconGridList, homeIconLogo, homeIconMenu,
          homeIconPlayer, homeIconPlayerDetail, homeIconPlayerLayout, homeIconSetting,
          homeIconWhatsapp, homeWebview, layoutHome, layoutHomeEdgeRight, layoutHomeInfoBar,
          layoutHomeMiddle, layoutHomeRight, layoutHomeTop, layoutHomeTopLeft, layoutHomeTopMiddle,
          layoutHomeTopRight, layoutHomeVertical, layoutHomeVerticalMiddle, layoutHomeVerticalTop,
          scrollviewHomeVertical, scrollviewItem0, scrollviewItem1, scrollviewItem10,
          scrollviewItem11, scrollviewItem12, scrollviewItem13, scrollviewItem14, scrollviewItem15,
          scrollviewItem16, scrollviewItem17, scrollviewItem18, scrollviewItem19, scrollviewItem2,
          scrollviewItem20, scrollviewItem3, scrollviewItem4, scrollviewItem5, scrollviewItem6,
          scrollviewItem7, scrollviewItem8, scrollviewItem9, scrollviewItemImage0,
          scrollviewItemImage1, scrollviewItemImage10, scrollviewItemImage11,
          scrollviewItemImage12, scrollviewItemImage13, scrollviewItemImage14, scrollviewItemImage15,
          scrollviewItemImage16, scrollviewItemImage17, scrollviewItemImage18, scrollviewItemImage19,
          scrollviewItemImage2, scrollviewItemImage20, scrollviewItemImage3, scrollviewItemImage4,
          scrollviewItemImage5, scrollviewItemImage6, scrollviewItemImage7, scrollviewItemImage8,
          scrollviewItemImage9, scrollviewItemTitle0, scrollviewItemTitle1, scrollviewItemTitle10,
          scrollviewItemTitle11, scrollviewItemTitle12, scrollviewItemTitle13, scrollviewItemTitle14,
          scrollviewItemTitle15, scrollviewItemTitle16, scrollviewItemTitle17, scrollviewItemTitle18,
          scrollviewItemTitle19, scrollviewItemTitle2, scrollviewItemTitle20, scrollviewItemTitle3,
          scrollviewItemTitle4, scrollviewItemTitle5, scrollviewItemTitle6, scrollviewItemTitle7,
          scrollviewItemTitle8, scrollviewItemTitle9);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns the
    // integer into the full package, type and entry name, so the error shows the layout ID instead
    // of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so callers catching a specific exception need
    // this type. For a missing scrollview_item_title_9, the message is the fixed prefix followed
    // by that resource's full name as returned by getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
