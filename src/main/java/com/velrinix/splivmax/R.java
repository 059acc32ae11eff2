package com.velrinix.splivmax;

public final class R {
   private R() {
   }

   public static final class color {
      public static int bottom_nav_color = 2131099681;
      public static int spliv_accent = 2131100420;
      public static int spliv_badge = 2131100421;
      public static int spliv_bg = 2131100422;
      public static int spliv_border = 2131100423;
      public static int spliv_card = 2131100424;
      public static int spliv_input_bg = 2131100425;
      public static int spliv_muted = 2131100426;
      public static int spliv_nav_bg = 2131100427;
      public static int spliv_new_tag = 2131100428;
      public static int spliv_primary = 2131100429;
      public static int spliv_primary_dim = 2131100430;
      public static int spliv_purple = 2131100431;
      public static int spliv_success = 2131100432;
      public static int spliv_surface = 2131100433;
      public static int spliv_text = 2131100434;
      public static int spliv_warning = 2131100435;

      private color() {
      }
   }

   public static final class dimen {
      public static int nav_icon_size = 2131165992;

      private dimen() {
      }
   }

   public static final class drawable {
      public static int bg_account_header = 2131230841;
      public static int bg_btn_glow = 2131230842;
      public static int bg_card = 2131230843;
      public static int bg_dot_primary = 2131230844;
      public static int bg_gesture_indicator = 2131230845;
      public static int bg_gradient_brand = 2131230846;
      public static int bg_heart_particle = 2131230847;
      public static int bg_hero_gradient = 2131230848;
      public static int bg_login_card = 2131230849;
      public static int bg_logo_gradient = 2131230850;
      public static int bg_plan_badge = 2131230851;
      public static int bg_plan_normal = 2131230852;
      public static int bg_plan_selected = 2131230853;
      public static int bg_player_btn = 2131230854;
      public static int bg_player_btn_play = 2131230855;
      public static int bg_player_controls = 2131230856;
      public static int bg_player_top_gradient = 2131230857;
      public static int bg_search_bar = 2131230858;
      public static int bg_splash_gradient = 2131230859;
      public static int bg_version_badge = 2131230860;
      public static int ic_launcher_background = 2131230963;
      public static int ic_nav_account = 2131230971;
      public static int ic_nav_download = 2131230972;
      public static int ic_nav_home = 2131230973;
      public static int ic_nav_plans = 2131230974;
      public static int ic_nav_search = 2131230975;

      private drawable() {
      }
   }

   public static final class id {
      public static int accountMenuList = 2131361840;
      public static int annualBadge = 2131361873;
      public static int avatarCard = 2131361883;
      public static int avatarEmoji = 2131361884;
      public static int avatarLabel = 2131361885;
      public static int avatarList = 2131361886;
      public static int billingToggle = 2131361892;
      public static int bottomNav = 2131361895;
      public static int brightnessBar = 2131361900;
      public static int brightnessIndicator = 2131361901;
      public static int btnAction = 2131361902;
      public static int btnAddList = 2131361903;
      public static int btnAllow = 2131361904;
      public static int btnAnnual = 2131361905;
      public static int btnBack = 2131361906;
      public static int btnCast = 2131361907;
      public static int btnChoosePlan = 2131361908;
      public static int btnClose = 2131361909;
      public static int btnDelete = 2131361910;
      public static int btnDeny = 2131361911;
      public static int btnDislike = 2131361912;
      public static int btnDownload = 2131361913;
      public static int btnDownloadAction = 2131361914;
      public static int btnEdit = 2131361915;
      public static int btnEditProfile = 2131361916;
      public static int btnEpisodeDownload = 2131361917;
      public static int btnEpisodePlay = 2131361918;
      public static int btnFavorite = 2131361919;
      public static int btnForward = 2131361920;
      public static int btnFullscreen = 2131361921;
      public static int btnGoLogin = 2131361922;
      public static int btnLike = 2131361923;
      public static int btnLock = 2131361924;
      public static int btnLogin = 2131361925;
      public static int btnLogout = 2131361926;
      public static int btnManageProfiles = 2131361927;
      public static int btnMonthly = 2131361928;
      public static int btnPickProof = 2131361929;
      public static int btnPlay = 2131361930;
      public static int btnReceipts = 2131361931;
      public static int btnRegister = 2131361932;
      public static int btnReminder = 2131361933;
      public static int btnRewind = 2131361934;
      public static int btnSave = 2131361935;
      public static int btnSearchGo = 2131361936;
      public static int btnSendComment = 2131361937;
      public static int btnSendPayment = 2131361938;
      public static int btnSendRequest = 2131361939;
      public static int btnSettings = 2131361940;
      public static int btnShare = 2131361941;
      public static int btnSubmit = 2131361942;
      public static int btnSubscribe = 2131361943;
      public static int btnUnlock = 2131361944;
      public static int btnWatchNow = 2131361945;
      public static int categoriesContainer = 2131361952;
      public static int chatContainer = 2131361961;
      public static int commentDate = 2131361972;
      public static int commentInput = 2131361973;
      public static int commentText = 2131361974;
      public static int commentsList = 2131361975;
      public static int contentContainer = 2131361981;
      public static int creatorText = 2131361989;
      public static int daysRemaining = 2131361995;
      public static int detailDownloadProgress = 2131362007;
      public static int detailMeta = 2131362008;
      public static int detailPoster = 2131362009;
      public static int detailSynopsis = 2131362010;
      public static int detailTitle = 2131362011;
      public static int dislikeCount = 2131362020;
      public static int downloadPoster = 2131362021;
      public static int downloadProgress = 2131362022;
      public static int downloadProgressText = 2131362023;
      public static int downloadStatus = 2131362024;
      public static int downloadStatusCard = 2131362025;
      public static int downloadStatusLabel = 2131362026;
      public static int downloadTabs = 2131362027;
      public static int downloadTitle = 2131362028;
      public static int downloadsList = 2131362029;
      public static int emptyPayments = 2131362048;
      public static int emptyText = 2131362049;
      public static int emptyTitle = 2131362050;
      public static int episodeCountdown = 2131362056;
      public static int episodeNumber = 2131362057;
      public static int episodePremiereDate = 2131362058;
      public static int episodeTitle = 2131362059;
      public static int episodesList = 2131362060;
      public static int episodesSection = 2131362061;
      public static int errorText = 2131362062;
      public static int footerText = 2131362131;
      public static int fragmentContainer = 2131362133;
      public static int gestureHint = 2131362137;
      public static int gestureZoneLeft = 2131362138;
      public static int gestureZoneRight = 2131362139;
      public static int guestPanel = 2131362149;
      public static int headerAvatar = 2131362150;
      public static int heroBadge = 2131362152;
      public static int heroDots = 2131362153;
      public static int heroImage = 2131362154;
      public static int heroPager = 2131362155;
      public static int heroSubtitle = 2131362156;
      public static int heroTitle = 2131362157;
      public static int historyContainer = 2131362160;
      public static int homeTabs = 2131362163;
      public static int inputApellidos = 2131362176;
      public static int inputEmail = 2131362177;
      public static int inputFecha = 2131362178;
      public static int inputId = 2131362179;
      public static int inputNombre = 2131362180;
      public static int inputNota = 2131362181;
      public static int inputPassword = 2131362182;
      public static int inputTelefono = 2131362183;
      public static int introLogo = 2131362184;
      public static int introOverlay = 2131362185;
      public static int likeCount = 2131362198;
      public static int linkForgot = 2131362202;
      public static int linkGuest = 2131362203;
      public static int linkLogin = 2131362204;
      public static int linkRegister = 2131362205;
      public static int loader = 2131362208;
      public static int lockTapOverlay = 2131362210;
      public static int logoText = 2131362211;
      public static int menuIcon = 2131362241;
      public static int menuTitle = 2131362242;
      public static int meta = 2131362244;
      public static int methodGroup = 2131362245;
      public static int methodInstructions = 2131362246;
      public static int methodsHint = 2131362247;
      public static int nav_account = 2131362281;
      public static int nav_downloads = 2131362283;
      public static int nav_home = 2131362284;
      public static int nav_plans = 2131362286;
      public static int nav_search = 2131362287;
      public static int newTag = 2131362298;
      public static int notificationBody = 2131362304;
      public static int notificationDate = 2131362305;
      public static int notificationPoster = 2131362306;
      public static int notificationTabs = 2131362307;
      public static int notificationTitle = 2131362308;
      public static int notificationType = 2131362309;
      public static int notificationsList = 2131362313;
      public static int offlineContainer = 2131362315;
      public static int planBadge = 2131362348;
      public static int planCard = 2131362349;
      public static int planDescription = 2131362350;
      public static int planName = 2131362351;
      public static int planPrice = 2131362352;
      public static int planProgress = 2131362353;
      public static int planProgressHint = 2131362354;
      public static int planRadio = 2131362355;
      public static int planSpinner = 2131362356;
      public static int planStatsPanel = 2131362357;
      public static int plansList = 2131362358;
      public static int playerTitle = 2131362359;
      public static int playerView = 2131362360;
      public static int poster = 2131362364;
      public static int premiereCard = 2131362365;
      public static int premiereCountdown = 2131362366;
      public static int premiereDateTime = 2131362367;
      public static int profileAvatar = 2131362369;
      public static int profileBadge = 2131362370;
      public static int profileCard = 2131362371;
      public static int profileEmail = 2131362372;
      public static int profileEmoji = 2131362373;
      public static int profileMeta = 2131362374;
      public static int profileName = 2131362375;
      public static int profilePanel = 2131362376;
      public static int profilesCount = 2131362377;
      public static int profilesGrid = 2131362378;
      public static int progress = 2131362379;
      public static int progressBar = 2131362380;
      public static int proofPreview = 2131362383;
      public static int receiptsContainer = 2131362386;
      public static int recordAccent = 2131362387;
      public static int recordBody = 2131362388;
      public static int recordSubtitle = 2131362389;
      public static int recordTitle = 2131362390;
      public static int renewalDate = 2131362392;
      public static int ribbonsBg = 2131362395;
      public static int rowList = 2131362401;
      public static int rowSeeMore = 2131362402;
      public static int rowTitle = 2131362403;
      public static int rowsContainer = 2131362405;
      public static int searchBar = 2131362417;
      public static int searchInput = 2131362418;
      public static int searchList = 2131362419;
      public static int searchProgress = 2131362420;
      public static int seekHintLeft = 2131362431;
      public static int seekHintRight = 2131362432;
      public static int selectedIndicator = 2131362435;
      public static int similarContainer = 2131362443;
      public static int similarSection = 2131362444;
      public static int splashLoader = 2131362459;
      public static int storageBar = 2131362478;
      public static int storageLabel = 2131362479;
      public static int subMessage = 2131362481;
      public static int subTitle = 2131362482;
      public static int subtitle = 2131362485;
      public static int supportMenuList = 2131362486;
      public static int swipeRefresh = 2131362489;
      public static int thumbnail = 2131362521;
      public static int title = 2131362523;
      public static int toolbar = 2131362527;
      public static int topBar = 2131362529;
      public static int trialInfo = 2131362539;
      public static int unreadDot = 2131362544;
      public static int upcomingCountdown = 2131362546;
      public static int upcomingPoster = 2131362547;
      public static int upcomingPremiereDate = 2131362548;
      public static int upcomingTitle = 2131362549;
      public static int upcomingTypeLabel = 2131362550;
      public static int userName = 2131362552;
      public static int volumeBar = 2131362563;
      public static int volumeIndicator = 2131362564;
      public static int welcomeBody = 2131362565;
      public static int welcomeTitle = 2131362566;

      private id() {
      }
   }

   public static final class layout {
      public static int activity_account_host = 2131558428;
      public static int activity_detail = 2131558429;
      public static int activity_help_center = 2131558430;
      public static int activity_login = 2131558431;
      public static int activity_main = 2131558432;
      public static int activity_notifications = 2131558433;
      public static int activity_offline = 2131558434;
      public static int activity_onboarding = 2131558435;
      public static int activity_payment = 2131558436;
      public static int activity_payments_invoices = 2131558437;
      public static int activity_personal_info = 2131558438;
      public static int activity_player = 2131558439;
      public static int activity_register = 2131558440;
      public static int activity_splash = 2131558441;
      public static int activity_subscription = 2131558442;
      public static int dialog_storage_permission = 2131558459;
      public static int fragment_downloads = 2131558470;
      public static int fragment_home = 2131558471;
      public static int fragment_plans = 2131558472;
      public static int fragment_profile = 2131558473;
      public static int fragment_profiles = 2131558474;
      public static int fragment_search = 2131558475;
      public static int item_account_menu = 2131558478;
      public static int item_avatar = 2131558479;
      public static int item_comment = 2131558480;
      public static int item_content_card = 2131558481;
      public static int item_content_row = 2131558482;
      public static int item_continue_card = 2131558483;
      public static int item_download = 2131558484;
      public static int item_episode = 2131558485;
      public static int item_hero_slide = 2131558486;
      public static int item_notification = 2131558487;
      public static int item_payment_record = 2131558488;
      public static int item_plan = 2131558489;
      public static int item_profile_card = 2131558490;
      public static int item_profile_manage = 2131558491;
      public static int item_upcoming_content = 2131558492;
      public static int player_controls_netflix = 2131558559;

      private layout() {
      }
   }

   public static final class menu {
      public static int bottom_nav = 2131689472;

      private menu() {
      }
   }

   public static final class mipmap {
      public static int ic_launcher = 2131755008;
      public static int ic_launcher_foreground = 2131755009;
      public static int ic_launcher_round = 2131755010;

      private mipmap() {
      }
   }

   public static final class string {
      public static int account = 2131886107;
      public static int add_list = 2131886108;
      public static int app_name = 2131886110;
      public static int app_version = 2131886111;
      public static int billing_annual = 2131886113;
      public static int billing_monthly = 2131886114;
      public static int browse_guest = 2131886121;
      public static int coming_soon = 2131886133;
      public static int comments = 2131886134;
      public static int continue_watching = 2131886135;
      public static int created_by = 2131886136;
      public static int days_remaining = 2131886137;
      public static int developer = 2131886139;
      public static int dislike = 2131886140;
      public static int downloaded_section = 2131886141;
      public static int downloads = 2131886142;
      public static int downloads_empty = 2131886143;
      public static int downloads_tab_all = 2131886144;
      public static int downloads_tab_completed = 2131886145;
      public static int downloads_tab_downloading = 2131886146;
      public static int downloads_title = 2131886147;
      public static int edit_profile = 2131886148;
      public static int email = 2131886149;
      public static int email_hint = 2131886150;
      public static int episodes = 2131886151;
      public static int error_network = 2131886154;
      public static int forgot_password = 2131886211;
      public static int help_account = 2131886212;
      public static int help_downloads = 2131886213;
      public static int help_payments = 2131886214;
      public static int help_playback = 2131886215;
      public static int help_popular_topics = 2131886216;
      public static int help_search_hint = 2131886217;
      public static int help_send_request = 2131886218;
      public static int home = 2131886220;
      public static int intro_splivmax = 2131886222;
      public static int kids_profile = 2131886224;
      public static int legal_terms = 2131886225;
      public static int loading = 2131886226;
      public static int login = 2131886227;
      public static int login_enter = 2131886228;
      public static int login_tagline = 2131886229;
      public static int login_title = 2131886230;
      public static int logout = 2131886231;
      public static int manage_profiles = 2131886248;
      public static int menu_contact = 2131886271;
      public static int menu_devices = 2131886272;
      public static int menu_help = 2131886273;
      public static int menu_notifications = 2131886274;
      public static int menu_password = 2131886275;
      public static int menu_payments = 2131886276;
      public static int menu_personal = 2131886277;
      public static int menu_playback = 2131886278;
      public static int movies = 2131886279;
      public static int my_account = 2131886342;
      public static int my_list = 2131886343;
      public static int new_profile = 2131886346;
      public static int new_releases = 2131886347;
      public static int new_tag = 2131886348;
      public static int no_session = 2131886349;
      public static int no_video = 2131886350;
      public static int nombre = 2131886351;
      public static int notification_tab_all = 2131886352;
      public static int notification_tab_new = 2131886353;
      public static int notification_tab_promo = 2131886354;
      public static int notification_tab_system = 2131886355;
      public static int novelties = 2131886356;
      public static int password = 2131886357;
      public static int plan_badge = 2131886363;
      public static int plan_expired = 2131886364;
      public static int plans = 2131886365;
      public static int plans_subtitle = 2131886366;
      public static int plans_title = 2131886367;
      public static int play = 2131886368;
      public static int premiere = 2131886369;
      public static int profile = 2131886370;
      public static int profiles_allowed = 2131886371;
      public static int profiles_title = 2131886372;
      public static int receive_reminder = 2131886373;
      public static int recommended = 2131886374;
      public static int register = 2131886375;
      public static int register_link = 2131886376;
      public static int renewal_date = 2131886377;
      public static int save_annual = 2131886378;
      public static int scheduled_premiere = 2131886379;
      public static int search = 2131886380;
      public static int search_hint = 2131886381;
      public static int section_account = 2131886386;
      public static int section_support = 2131886387;
      public static int see_more = 2131886388;
      public static int select_avatar = 2131886389;
      public static int send_comment = 2131886390;
      public static int series = 2131886391;
      public static int similar = 2131886394;
      public static int status_completed = 2131886396;
      public static int status_downloading = 2131886397;
      public static int status_paused = 2131886398;
      public static int status_waiting_wifi = 2131886399;
      public static int storage_permission_allow = 2131886400;
      public static int storage_permission_body = 2131886401;
      public static int storage_permission_deny = 2131886402;
      public static int storage_permission_title = 2131886403;
      public static int storage_used = 2131886404;
      public static int tab_home = 2131886405;
      public static int trending = 2131886406;
      public static int upcoming_content = 2131886407;
      public static int watch_now = 2131886408;
      public static int who_watching = 2131886409;

      private string() {
      }
   }

   public static final class style {
      public static int SplivmaxTitle = 2131952051;
      public static int SplivmaxWindowAnimation = 2131952052;
      public static int Theme_Splivmax = 2131952280;
      public static int Theme_Splivmax_Player = 2131952281;
      public static int Theme_Splivmax_Splash = 2131952282;
      public static int Widget_Splivmax_Button = 2131952773;

      private style() {
      }
   }

   public static final class xml {
      public static int backup_rules = 2132082688;
      public static int data_extraction_rules = 2132082689;
      public static int network_security_config = 2132082690;

      private xml() {
      }
   }
}
