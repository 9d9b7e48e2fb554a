/*
 * Gathers layout and drawable resource IDs into public, mutable static int fields so code can
 * reach them through one class; the values are fixed when the class loads.
 */
package app.resources;

public abstract class LayoutIds {
   public static int dragButtonLayout = R.layout.layout_drag_button;
   public static int dragImageButtonLayout = R.layout.layout_drag_image_button;
   public static int permissionDialogLayout = R.layout.layout_permission_dialog;
   public static int privacyDialogLayout = R.layout.layout_privacy_dialog;
   public static int iconMenuClosed = R.drawable.icon_menu_closed;
   public static int iconMenuOpen = R.drawable.icon_menu_open;
   public static int iconHome = R.drawable.icon_home;
   public static int iconShop = R.drawable.icon_shop;
}
