/*
 * Builds the home screen: a collapsing app bar with an auto-scrolling banner, a side drawer that
 * pushes the content sideways, and a 12-column grid of entries loaded from the raw unit resource.
 * onCreate wires the views, then calls initBanner, initRecyclerView and initRecyclerViewData in
 * that order. Taps on banner pages, grid entries and drawer items all end in startActivity with
 * extras such as name and scoreName, plus the same slide-left transition. The banner's play/stop
 * state follows both the app bar's expanded or collapsed state and the onResume/onPause lifecycle.
 */
package com.mirevik.calc.practice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.game.attention.AttentionActivity;
import com.mirevik.calc.game.magicsquare.MagicSquareActivity;
import com.mirevik.calc.practice.main.ChildGame;
import com.mirevik.calc.practice.main.ChildIQ;
import com.mirevik.calc.practice.main.ChildKS;
import com.mirevik.calc.practice.main.ChildLogic;
import com.mirevik.calc.practice.main.ChildSS;
import com.mirevik.calc.practice.main.ChildTools;
import com.mirevik.calc.practice.main.DataLoader;
import com.mirevik.calc.practice.main.Everyday;
import com.mirevik.calc.practice.main.GridSpacingItemDecoration;
import com.mirevik.calc.practice.main.Group;
import com.mirevik.calc.practice.main.Item;
import com.mirevik.calc.practice.main.ItemType;
import com.mirevik.calc.practice.main.MainRecyclerViewAdapter;
import com.mirevik.calc.practice.main.RefreshLine;
import com.mirevik.view.custom.Banner.Banner;
import com.mirevik.view.custom.Banner.BannerData;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as its own drawer menu listener. The view and adapter fields are assigned in onCreate and
 * read later by listeners and lifecycle callbacks, so they hold values only after onCreate has
 * run.
 */
public class MainActivity extends AdActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Total grid column count that every span size is a share of: span 3 fits four items per row,
     * span 4 fits three, span 6 fits two, and 12 takes the whole row.
     */
    private static final int LINE_ITEM_SIZE = 12;
    RecyclerView recyclerView;
    ViewGroup contentView;
    DrawerLayout drawer;
    NavigationView navigationView;
    ActionBarDrawerToggle toggle;
    MainRecyclerViewAdapter mainRecyclerViewAdapter;
    Banner banner;
    TextView tvBannerTitle;
    WaveView waveView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Starts the mobile ads SDK; the completion callback is empty, so nothing here waits on
        // its result.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Blank title leaves the banner caption as the only heading; requireNonNull throws if
        // setSupportActionBar did not install an action bar.
        Objects.requireNonNull(getSupportActionBar()).setTitle("");

        toolbar.setNavigationIcon(R.drawable.ic_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        final CollapsingToolbarLayout toolbarLayout = findViewById(R.id.toolbar_layout);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);

        // Banner autoplay follows the app bar: it plays when fully expanded, and stops and hides
        // when collapsed. In any in-between state it is made visible again if an earlier collapse
        // hid it. The callback reads the banner field, which is assigned further down in onCreate
        // before any layout can fire this listener.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if (state == State.EXPANDED) {
                    //展开状态
                    banner.playBanner();
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    banner.stopBanner();
                    banner.setVisibility(View.INVISIBLE);
                } else {
                    if (banner.getVisibility() == View.INVISIBLE) {
                        banner.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        contentView = findViewById(R.id.content_view);
        waveView = findViewById(R.id.wave_view);
        banner = findViewById(R.id.banner);
        tvBannerTitle = findViewById(R.id.tv_banner_title);
        recyclerView = findViewById(R.id.recyclerview);
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // The toggle draws the toolbar's drawer icon and opens or closes the drawer on tap,
        // following slide progress as a drawer listener.
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // A transparent scrim combined with the slide listener below makes the drawer push the
        // content aside instead of dimming it.
        drawer.setScrimColor(Color.TRANSPARENT);

        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // Shifts the content by the drawer's visible width. With a 300 px drawer,
                // slideOffset 0.5 moves the content to x = 150, and 1.0 moves it to x = 300.
                contentView.setX(navigationView.getWidth() * slideOffset);
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @SuppressLint("RtlHardcoded")
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

                // Puts the content back at x = 0 once the drawer has fully closed.
                contentView.setX(0);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Runs after the listeners are added so the toolbar icon matches the drawer's current open
        // or closed state.
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        MenuItem item = navigationView.getMenu().findItem(R.id.menu_about);
        // MessageFormat fills {0} with the localized About title and {1} with the version name,
        // joined by " v".
        String menuAboutTitle = MessageFormat.format("{0} v{1}",
                getString(R.string.activity_about_title), BuildConfig.VERSION_NAME);
        item.setTitle(menuAboutTitle);
        // A null tint list keeps the drawer menu icons in their own colors instead of the theme
        // tint.
        navigationView.setItemIconTintList(null);
        // The order matters: initRecyclerView creates the adapter that initRecyclerViewData fills,
        // so the data step must come after it.
        initBanner();
        initRecyclerView();
        initRecyclerViewData();
    }

    private void initRecyclerViewData() {
        /**
         * 生成数据的地方
         */
        DataLoader dataLoader = new DataLoader();
        // getMainData parses the raw unit resource with argument 0. The returned list replaces the
        // adapter's items wholesale, which is why a full notifyDataSetChanged follows rather than
        // a range update.
        List<Item> itemList = dataLoader.getMainData(getResources().openRawResource(R.raw.unit), 0);
        mainRecyclerViewAdapter.setItemList(itemList);
        mainRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void initBanner() {
        // Banner pages in display order; each pairs an image resource, a caption and the activity
        // class opened when the page is tapped.
        List<BannerData> bannerDataList = new ArrayList<>();
        bannerDataList.add(
                new BannerData(R.mipmap.calc_catelog, getString(R.string.banner_calc_catelog), com.mirevik.calc.practice.CatelogKSActivity.class)
        );
        bannerDataList.add(
                new BannerData(R.mipmap.banner_8, getString(R.string.banner8), AttentionActivity.class)
        );
        bannerDataList.add(
                new BannerData(R.mipmap.banner_6, getString(R.string.banner6), CatelogLogicActivity.class)
        );
        bannerDataList.add(
                new BannerData(R.mipmap.banner_4, getString(R.string.activity_num_add_title), MagicSquareActivity.class)
        );
        bannerDataList.add(
                new BannerData(R.mipmap.banner_2, getString(R.string.banner2), CatelogGameActivity.class)
        );
        bannerDataList.add(
                new BannerData(R.mipmap.banner_0, getString(R.string.banner0), CatelogSSActivity.class)
        );
        // Seeds the caption with page 0; later pages update it through the scrolled listener set
        // below.
        tvBannerTitle.setText(bannerDataList.get(0).getTitle());
        banner.setBannerData(bannerDataList);
        banner.setOnItemBindListener(new Banner.OnItemBindListener() {
            @Override
            public void onItemBind(int position, BannerData bannerData, ImageView imageView) {
                Log.d(TAG, String.format("position: %s , item : %s", position, bannerData.getTitle()));
                // 时间戳签名，使每次加载都不命中缓存
                RequestOptions options = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                // Loading through the application context ties the request to the app's lifecycle
                // rather than this activity's. applyDefaultRequestOptions puts the timestamp
                // signature on every load.
                Glide.with(getApplicationContext())
                        .applyDefaultRequestOptions(options)
                        .load(bannerData.getImgId())
                        .centerCrop()
                        .into(imageView);
            }
        });
        banner.setOnItemScrolledListener(new Banner.OnItemScrolledListener() {
            @Override
            public void onItemScrolled(int position, BannerData bannerData) {
                tvBannerTitle.setText(bannerData.getTitle());
            }
        });
        banner.setOnItemClickListener(new Banner.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BannerData bannerData) {
                // Opens the page's target activity and passes its caption as "name", the same
                // extra key the grid and drawer handlers use.
                Intent intent = new Intent(MainActivity.this, bannerData.getActivityClass());
                intent.putExtra("name", bannerData.getTitle());
                startActivity(intent);
                MainActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }
        });
    }

    /**
     * Creates the adapter with one click callback per item kind, then attaches a 12-column
     * vertical grid whose span lookup asks the adapter for each position's view type.
     */
    private void initRecyclerView() {
        mainRecyclerViewAdapter = new MainRecyclerViewAdapter();
        mainRecyclerViewAdapter.setMainItemListener(new MainRecyclerViewAdapter.MainItemListener() {
            @Override
            public void onChildKSItemClick(View view, int position, ChildKS childKS) {
                // ChildKS entries always open GameActivity. The intro extra holds the text of the
                // string resource whose name getIntro returns, looked up at runtime; it is left
                // out when getIdentifier returns 0 because no resource has that name.
                Intent intent = new Intent(MainActivity.this,
                        GameActivity.class);
                intent.putExtra("scoreName", childKS.getScoreName());
                intent.putExtra("calcClassName", childKS.getCalcClassName());
                intent.putExtra("practiceName", childKS.getName());
                intent.putExtra("name", childKS.getName());
                int introId = getResources().getIdentifier(childKS.getIntro(), "string", getPackageName());
                if (introId != 0) {
                    intent.putExtra("intro", getText(introId).toString());
                }
                startActivity(intent);
                MainActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }

            @Override
            public void onChildGameItemClick(View view, int position, ChildGame childGame) {
                Intent intent = null;
                try {
                    // The target activity comes from a fully qualified class name stored in the
                    // item data; a ClassNotFoundException is caught and its stack trace printed
                    // here.
                    Class activityClass = Class.forName(childGame.getIntentClassName());
                    intent = new Intent(MainActivity.this, activityClass);
                    intent.putExtra("scoreName", childGame.getScoreName());
                    intent.putExtra("name", childGame.getName());
                    intent.putExtra("descFileName", childGame.getDescFileName());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                startActivity(intent);
                MainActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }

            @Override
            public void onChildIQItemClick(View view, int position, ChildIQ childIQ) {
                Intent intent = null;
                try {
                    // Same reflective launch as the game handler, with the same scoreName, name
                    // and descFileName extras.
                    Class activityClass = Class.forName(childIQ.getIntentClassName());
                    intent = new Intent(MainActivity.this, activityClass);
                    intent.putExtra("scoreName", childIQ.getScoreName());
                    intent.putExtra("name", childIQ.getName());
                    intent.putExtra("descFileName", childIQ.getDescFileName());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                startActivity(intent);
                MainActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }

            @Override
            public void onChildToolsItemClick(View view, int position, ChildTools childTools) {
                Intent intent = null;
                try {
                    Class activityClass = Class.forName(childTools.getIntentClassName());
                    intent = new Intent(MainActivity.this, activityClass);
                    // Tools entries pass only the name extra.
                    intent.putExtra("name", childTools.getName());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                startActivity(intent);
                MainActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }

            @Override
            public void onChildLogicItemClick(View view, int position, ChildLogic childLogic) {
                // Logic entries follow the ChildKS path: a fixed GameActivity target and an
                // optional intro resolved by resource name.
                Intent intent = new Intent(MainActivity.this,
                        GameActivity.class);
                intent.putExtra("scoreName", childLogic.getScoreName());
                intent.putExtra("calcClassName", childLogic.getCalcClassName());
                intent.putExtra("practiceName", childLogic.getName());
                intent.putExtra("name", childLogic.getName());
                int introId = getResources().getIdentifier(childLogic.getIntro(), "string", getPackageName());
                if (introId != 0) {
                    intent.putExtra("intro", getText(introId).toString());
                }
                startActivity(intent);
                MainActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }

            @Override
            public void onChildSSItemClick(View view, int position, ChildSS childSS) {
                Intent intent = null;
                try {
                    // ChildSS combines both paths: a reflective class lookup plus the
                    // calcClassName, intro and descFileName extras.
                    Class activityClass = Class.forName(childSS.getIntentClassName());
                    intent = new Intent(MainActivity.this, activityClass);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                intent.putExtra("scoreName", childSS.getScoreName());
                intent.putExtra("calcClassName", childSS.getCalcClassName());
                intent.putExtra("practiceName", childSS.getName());
                intent.putExtra("name", childSS.getName());
                int introId = getResources().getIdentifier(childSS.getIntro(), "string", getPackageName());
                if (introId != 0) {
                    intent.putExtra("intro", getText(introId).toString());
                }
                intent.putExtra("descFileName", childSS.getDescFileName());
                startActivity(intent);
                MainActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }

            @Override
            public void onGroupItemClick(View view, int position, Group group) {
                Intent intent = null;
                try {
                    Class activityClass = Class.forName(group.getIntentClassName());
                    intent = new Intent(MainActivity.this, activityClass);
                    // Groups pass their id under groupId, the same key the refresh-line More
                    // handler uses.
                    intent.putExtra("groupId", group.getId());
                    intent.putExtra("name", group.getName());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                startActivity(intent);
                MainActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }

            @Override
            public void onEverydayItemClick(View view, int position, Everyday everyday) {
                Intent intent = null;
                try {
                    // Everyday entries carry no extras; only the class name matters.
                    Class activityClass = Class.forName(everyday.getIntentClassName());
                    intent = new Intent(MainActivity.this, activityClass);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                startActivity(intent);
                MainActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }

            /**
             *  刷新本行
             */
            @Override
            public void onRefreshLineClick(View view, int position, RefreshLine refreshLine) {
                // Reloads only this line: getOtherData reads the raw unit resource again for the
                // given RefreshLine, and the returned items overwrite the adapter's entries
                // starting at getStartPosition. Notifying just that range avoids rebinding the
                // whole grid; for example, start 5 with 4 items refreshes positions 5 to 8. A
                // range change keeps the item count, so the reloaded block is expected to match
                // the old one in size.
                DataLoader unitDataLoader = new DataLoader();
                List<Item> itemList = unitDataLoader.getOtherData(getResources().openRawResource(R.raw.unit), refreshLine);
                mainRecyclerViewAdapter.replaceItems(refreshLine.getStartPosition(), itemList);
                mainRecyclerViewAdapter.notifyItemRangeChanged(refreshLine.getStartPosition(), itemList.size());

            }

            /**
             * 打开单元更多数据的界面
             */
            @Override
            public void onRefreshLineMoreClick(View view, int position, RefreshLine refreshLine) {
                Intent intent = null;
                try {
                    // The More button opens the class named by the line and passes the id of the
                    // line's group as groupId.
                    Class activityClass = Class.forName(refreshLine.getIntentClassName());
                    intent = new Intent(MainActivity.this, activityClass);
                    intent.putExtra("name", refreshLine.getName());
                    intent.putExtra("groupId", refreshLine.getGroup().getId());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                startActivity(intent);
                MainActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }
        });
        recyclerView.setAdapter(mainRecyclerViewAdapter);
        GridLayoutManager mainLayoutManager = new GridLayoutManager(this, LINE_ITEM_SIZE,
                RecyclerView.VERTICAL, false);
        mainLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // 按视图类型决定每项占用的列数（共 12 列）
                int type = mainRecyclerViewAdapter.getItemViewType(position);
                // Worked spans out of 12: type 10 takes 3, so four fit a row; types 20, 25, 30 and
                // 40 take 4, so three fit; type 70 takes 6, giving two per row; any other type
                // fills the row alone.
                switch (type) {
                    case ItemType.TYPE_CHILD_KS:
                        return 3;
                    case ItemType.TYPE_CHILD_GAME:
                    case ItemType.TYPE_CHILD_IQ:
                    case ItemType.TYPE_CHILD_SS:
                    case ItemType.TYPE_CHILD_LOGIC:
                        return 4;
                    case ItemType.TYPE_CHILD_TOOLS:
                        return 6;
                    default:
                        return LINE_ITEM_SIZE;
                }
            }
        });
        recyclerView.setLayoutManager(mainLayoutManager);
        // Converts the dp8 dimension to pixels once, for the gap the decoration adds around grid
        // items.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dp8);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spacingInPixels));
        // Declares that adapter changes never change the RecyclerView's own size, so item updates
        // do not trigger a relayout of the list view itself.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops auto-scrolling while the screen is not in the foreground; onResume starts it
        // again.
        banner.stopBanner();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts on every resume, including the first one after onCreate, whatever the app bar's
        // current state.
        banner.playBanner();

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Settings and About open their screens with the slide transition. Share builds an image
        // and sends it. The drawer is closed for every item, and returning true marks the item as
        // handled.
        if(item.getItemId() == R.id.menu_settings){
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            MainActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        } else if (item.getItemId() == R.id.menu_about){
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
            MainActivity.this.overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        } else if (item.getItemId() == R.id.menu_share){
            // One ShareUtils instance renders the share bitmap and a second one sends it.
            Bitmap bitmap = new ShareUtils().genShareImage(this);
            new ShareUtils().share(this, bitmap);
        }
        drawer.closeDrawer(Gravity.START);
        return true;
    }
    /**
     * Time of the last back press that showed the exit hint; 0 means there has been none yet.
     */
    private long mPressedTime = 0;
    @Override
    public void onBackPressed() {
        // Looks the drawer up again instead of using the field; both refer to the same layout
        // view.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            long mNowTime = System.currentTimeMillis();//获取本次按键时间
            // Double press to exit: a press more than 1000 ms after the recorded one shows the
            // hint and records its own time, and a press within 1000 ms exits. Presses at t = 0
            // and t = 800 exit, while t = 0 and t = 1500 show the hint twice. The first press
            // always shows the hint because mPressedTime starts at 0.
            if((mNowTime - mPressedTime) > 1000){//比较两次按键时间差
                Toast.makeText(this, getString(R.string.exit_tip), Toast.LENGTH_SHORT).show();
                mPressedTime = mNowTime;
            } else{//退出程序
                // Finishes the activity and then ends the whole process.
                this.finish();
                System.exit(0);
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so the toolbar shows no options items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
