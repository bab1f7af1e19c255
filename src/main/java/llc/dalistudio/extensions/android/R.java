package llc.dalistudio.extensions.android;

public final class R {

    public static final class attr {
        public static int animator = 2130968627;
        public static int aspectHeight = 2130968634;
        public static int aspectWidth = 2130968635;
        public static int contentOffsets = 2130968860;
        public static int contentSizes = 2130968867;
        public static int drawerSizes = 2130968995;
        public static int transitionGroupID = 2130969623;

        private attr() {
        }
    }

    public static final class id {
        public static int content = 2131362045;
        public static int drawer = 2131362109;
        public static int drawer_content = 2131362110;
        public static int master = 2131362356;
        public static int preview_background = 2131362495;
        public static int preview_content = 2131362496;
        public static int toolbar_actionbar = 2131362735;
        public static int toolbar_actionmode = 2131362736;

        private id() {
        }
    }

    public static final class layout {
        public static int databinding = 2131558465;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2131886122;

        private string() {
        }
    }

    public static final class styleable {
        public static int AnimatorView_animator = 0;
        public static int AspectRatioFrameLayout_aspectHeight = 0;
        public static int AspectRatioFrameLayout_aspectWidth = 1;
        public static int ContentPanel_transitionGroupID = 0;
        public static int ContentPreviewPanel_transitionGroupID = 0;
        public static int DrawerContentPanel_contentSizes = 0;
        public static int DrawerContentPanel_transitionGroupID = 1;
        public static int DrawerExpandButtonPanel_transitionGroupID = 0;
        public static int DrawerLayoutPanel_contentOffsets = 0;
        public static int DrawerLayoutPanel_drawerSizes = 1;
        public static int DrawerLayoutPanel_transitionGroupID = 2;
        public static int ITransitableView_transitionGroupID = 0;
        public static int[] AnimatorView = {2130968627};
        public static int[] AspectRatioFrameLayout = {2130968634, 2130968635};
        public static int[] ContentPanel = {2130969623};
        public static int[] ContentPreviewPanel = {2130969623};
        public static int[] DrawerContentPanel = {2130968867, 2130969623};
        public static int[] DrawerExpandButtonPanel = {2130969623};
        public static int[] DrawerLayoutPanel = {2130968860, 2130968995, 2130969623};
        public static int[] ITransitableView = {2130969623};

        private styleable() {
        }
    }

    public static final class xml {
        public static int temp_files = 2132148231;

        private xml() {
        }
    }

    private R() {
    }
}
