package androidx.coordinatorlayout;

public final class R {
   private R() {
   }

   public static final class attr {
      public static int coordinatorLayoutStyle = 2130968921;
      public static int keylines = 2130969214;
      public static int layout_anchor = 2130969227;
      public static int layout_anchorGravity = 2130969228;
      public static int layout_behavior = 2130969229;
      public static int layout_dodgeInsetEdges = 2130969278;
      public static int layout_insetEdge = 2130969288;
      public static int layout_keyline = 2130969289;
      public static int statusBarBackground = 2130969653;

      private attr() {
      }
   }

   public static final class id {
      public static int bottom = 2131361894;
      public static int end = 2131362051;
      public static int left = 2131362195;
      public static int none = 2131362301;
      public static int right = 2131362396;
      public static int start = 2131362470;
      public static int top = 2131362528;

      private id() {
      }
   }

   public static final class style {
      public static int Widget_Support_CoordinatorLayout = 2131952774;

      private style() {
      }
   }

   public static final class styleable {
      public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
      public static int CoordinatorLayout_Layout_layout_anchor = 1;
      public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
      public static int CoordinatorLayout_Layout_layout_behavior = 3;
      public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
      public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
      public static int CoordinatorLayout_Layout_layout_keyline = 6;
      public static int CoordinatorLayout_keylines = 0;
      public static int CoordinatorLayout_statusBarBackground = 1;
      public static int[] CoordinatorLayout = new int[]{2130969214, 2130969653};
      public static int[] CoordinatorLayout_Layout = new int[]{16842931, 2130969227, 2130969228, 2130969229, 2130969278, 2130969288, 2130969289};

      private styleable() {
      }
   }
}
