/*
 * Shows the dashboard: a game list in a RecyclerView, a banner carousel in a ViewPager, admin
 * contact numbers and an optional notice. Everything starts empty and is filled when
 * onDashboardDataFetched receives a response. A Handler loop advances the carousel every three
 * seconds from initView until onDestroyView cancels it. A tap on a game opens a dialog for
 * choosing open or close. Each choice checks the matching pass flag on the GameDetailsModel held
 * in the tapped view's tag, then shows a toast or opens GameSelectionActivity with the game, the
 * user details and the chosen status. Other taps dial the admin, open WhatsApp, open notifications
 * or open a web link.
 */
package com.calravo.android.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.calravo.android.R;
import com.calravo.android.models.responsemodels.DashboardDataResponseModel;
import com.calravo.android.models.responsemodels.GameDetailsModel;
import com.calravo.android.models.responsemodels.UserDetailsModel;
import com.calravo.android.presenter.interfaces.IPresenter;
import com.calravo.android.ui.activities.ContainerActivity;
import com.calravo.android.ui.activities.GameSelectionActivity;
import com.calravo.android.ui.adapter.GameListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainViewFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created with the fragment, so it posts to the looper of the thread that built the fragment;
     * it carries the carousel loop.
     */
    private final Handler handler = new Handler();
    Intent intent;
    CardView notice_cv;
    private TextView mTvAdminInfo;
    private TextView mTvAdminNumber;
    private TextView mTvAdminWhatsappNumber;
    private TextView notice;
    private GameListAdapter mGameListAdapter;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    /**
     * The pager adapter holds this same list object, so filling it in updateView and calling
     * notifyDataSetChanged is enough to refresh the pages.
     */
    private List<String> mBannerURLs = new ArrayList<>();
    /**
     * Index of the next banner to show; the rotation loop advances it and wraps it.
     */
    private int mCounter;
    private String mAdminNumber;
    private UserDetailsModel mUserDetailsModel;
    private TextView whatapp_num;
    private TextView mTvWeblink;
    private TextView mTvUserWalletBalance;
    private DrawerLayout mDrawer;
    private Toolbar mToolbar;




    public MainViewFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View containerView = inflater.inflate(R.layout.game_details_fragment, container, false);
        initView(containerView);
        return containerView;
    }

    private void initView(View contentView) {
        notice_cv = contentView.findViewById(R.id.notice_cv);
        notice = contentView.findViewById(R.id.notice);
        mTvAdminInfo = contentView.findViewById(R.id.tv_admin_info);
        mTvAdminNumber = contentView.findViewById(R.id.tv_admin_contact_number);
        mTvAdminWhatsappNumber = contentView.findViewById(R.id.tv_whatsapp_contact_number);
        whatapp_num = contentView.findViewById(R.id.whatapp_num);

        mTvWeblink = contentView.findViewById(R.id.web_link);
        mTvWeblink.setOnClickListener(this);
        contentView.findViewById(R.id.iv_notification_view).setOnClickListener(this);
        contentView.findViewById(R.id.iv_call_icon).setOnClickListener(this);
        contentView.findViewById(R.id.iv_whatsapp_logo).setOnClickListener(this);

        RecyclerView recyclerView = contentView.findViewById(R.id.dynamic_content_container);
        // Starts with an empty list and receives this fragment as its click listener, which is how
        // game taps can reach the btn_play_now and container_layout cases in onClick.
        mGameListAdapter = new GameListAdapter(Collections.emptyList(), this,getActivity());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mGameListAdapter);
        mViewPager = contentView.findViewById(R.id.viewPager);
        mPagerAdapter = new ScreenSlidePagerAdapter(mBannerURLs);
        mViewPager.setAdapter(mPagerAdapter);

        // Starts the loop before any banners exist; with a count of 0 each tick only resets
        // mCounter.
        startAutoImageRotation();
    }

    /*
     * Moves the banner carousel to the next image every three seconds
     * */

    private void startAutoImageRotation() {

        handler.postDelayed(() -> {

            // With 3 banners, ticks show items 0, 1 and 2, then a tick only resets mCounter to 0,
            // so the last image stays up for one extra tick before item 0 returns.
            if (mCounter <= mPagerAdapter.getCount() - 1) {
                mViewPager.setCurrentItem(mCounter, true);
                mCounter++;
            } else {
                mCounter = 0;
            }
            // Each run posts the next one, so the loop continues until the pending callbacks are
            // removed.
            startAutoImageRotation();
        }, 3000);
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending post, which stops the carousel loop from touching the
        // pager after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_call_icon:
                openCallApp();
                break;

            case R.id.btn_play_now:
            case R.id.container_layout:
                System.out.println("aaaaaaaaaaaaaaaaaaaaaa");
                // Inflated with a null parent because the AlertDialog provides the container
                // through setView.
                View openCloseDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.open_close_dialog_layout, null);
                    //Creating the AlertDialog Builder
                AlertDialog openCloseDialog = new AlertDialog.Builder(getActivity()).create();
                openCloseDialog.setView(openCloseDialogView);

                // The listener reads the outer view, the tapped game row, not v, the dialog card.
                // That row's tag must hold a Serializable GameDetailsModel.
                openCloseDialogView.findViewById (R.id.open_cv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("00000000111111111111"+ new Gson().toJson (view.getTag()));
                        GameDetailsModel game=(GameDetailsModel) view.getTag();
                        System.out.println("1111g---------------"+game.getOpen_pass ());
                        System.out.println("2222g---------------"+game.getClose_pass ());

                        // The flag is trimmed before comparing, so " 1 " also blocks the open
                        // choice; a null flag throws. Any other value launches the game screen
                        // with status "open".
                        if ( game.getOpen_pass ().trim ().equals ("1")) {
                            Toast.makeText(getActivity(), "Open time is closed!",Toast.LENGTH_SHORT).show();
                            openCloseDialog.dismiss();
                        }else {

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("GAME_DETAILS_MODEL", (Serializable) view.getTag());
                            bundle.putSerializable("USER_DETAILS_MODEL", mUserDetailsModel);

                            bundle.putString("status", "open");
                            intent = new Intent(getContext(), GameSelectionActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            openCloseDialog.dismiss();
                        }


                    }
                });

                // Mirrors the open card using close_pass and status "close".
                openCloseDialogView.findViewById (R.id.close_cv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("0000000022222222222"+ new Gson().toJson (view.getTag()));

                        GameDetailsModel game=(GameDetailsModel) view.getTag();
                        System.out.println("2222gc---------------"+game.getClose_pass ());


                        if ( game.getClose_pass ().trim ().equals ("1")){
                            Toast.makeText(getActivity(), "Close time is closed!",Toast.LENGTH_SHORT).show();
                            openCloseDialog.dismiss();
                        }else {


                            Bundle bundle = new Bundle();
                            bundle.putSerializable("GAME_DETAILS_MODEL", (Serializable) view.getTag());
                            bundle.putSerializable("USER_DETAILS_MODEL", mUserDetailsModel);

                            bundle.putString("status", "close");
                            intent = new Intent(getContext(), GameSelectionActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            openCloseDialog.dismiss();
                        }


                    }
                });

                //Displaying the alert dialog
                openCloseDialog.show();

                break;

            case R.id.iv_whatsapp_logo:
                openWhatsapp();
                break;
            case R.id.iv_notification_view:
                intent = new Intent();
                // ContainerActivity receives the simple class name of NotificationsFragment under
                // the fragment_to_navigate extra.
                intent.putExtra ( "fragment_to_navigate", NotificationsFragment.class.getSimpleName () );
                intent.setClass ( getContext (), ContainerActivity.class );
                startActivity ( intent );
                break;

            case R.id.web_link:
                onBrowseClick();
                break;
        }
    }



    /**
     * A null response is ignored and the screen keeps its current contents.
     */
    public void onDashboardDataFetched(DashboardDataResponseModel value) {
        if (value != null) {
            updateView(value);
            updateProfileDetails(value.getUserDetails());
        }
    }

    private void updateView(DashboardDataResponseModel value) {
        // getAdminDetails and getDashboardResponseData must be non-null here, or this throws
        // NullPointerException.
        mAdminNumber = value.getAdminDetails().getMobileNo();
        mTvAdminNumber.setText(mAdminNumber);
        whatapp_num.setText(mAdminNumber);

        // A notice of only whitespace counts as empty and hides the notice card.
        if (value.getDashboardResponseData().getNotice().trim().equals("")) {
            notice_cv.setVisibility(View.GONE);
        }

        else {
            notice_cv.setVisibility(View.VISIBLE);
            notice.setText(value.getDashboardResponseData().getNotice());
        }
        mGameListAdapter.setDataList(value.getGameDetailsList());
        mGameListAdapter.notifyDataSetChanged();
        mUserDetailsModel = value.getUserDetails();

        // Banners are replaced only when the response has a non-empty list, so an empty or null
        // list keeps the banners already shown.
        if (value.getDashboardResponseData().getBanerImages() != null && !value.getDashboardResponseData().getBanerImages().isEmpty()) {
            mBannerURLs.clear();
            mBannerURLs.addAll(value.getDashboardResponseData().getBanerImages());
            mPagerAdapter.notifyDataSetChanged();
        }
    }

    /*
     * To keep the latest user details
     * */
    public void updateProfileDetails(UserDetailsModel model) {
        // A null model keeps the details already stored, which are passed to
        // GameSelectionActivity.
        if (model != null) {
            mUserDetailsModel = model;
        }
    }

    /**
     * Same flow as the login screen: the WhatsApp link opens only when the package is found;
     * otherwise only the stack trace is printed.
     */
    private void openWhatsapp() {
        if (!TextUtils.isEmpty(mAdminNumber)) {
            String toNumber = String.format("+91 %s", mAdminNumber);
            String url = "https://api.whatsapp.com/send?phone=" + toNumber;
            try {
                PackageManager pm = getContext().getPackageManager();
                pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. A stored
     * " 12345 " becomes "tel:12345".
     */
    private void openCallApp() {
        if (!TextUtils.isEmpty(mAdminNumber)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + mAdminNumber.trim()  ));
            startActivity(intent);
        }
    }


    @Override
    public IPresenter getPresenter() {
        // This screen has no presenter, so callers get null.
        return null;
    }

    /**
     * One page per banner URL. The list is shared with mBannerURLs, so getCount follows it after
     * each update.
     */
    private class ScreenSlidePagerAdapter extends PagerAdapter {

        private List<String> mBannerDataList;

        ScreenSlidePagerAdapter(List<String> bannerDataList) {
            this.mBannerDataList = bannerDataList;
        }

        @Override
        public int getCount() {
            return mBannerDataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison
            // matches it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // getContext is null once the fragment is detached, and this call then throws.
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.sliding_image_layout, null);
            ImageView imageView = view.findViewById(R.id.iv_slider_image);

            /*
             * To load the images in the Imageview using an external library Glide
             * */
            Glide.with(MainViewFragment.this)
                    .load(mBannerDataList.get(position))
                    .placeholder(R.color.black)
                    .into(imageView);

            // Each page must be added to the container here; destroyItem removes the same view
            // when the pager drops that position.
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * createChooser makes the system ask which app to open the fixed URL with, instead of using a
     * default handler.
     */
    public void onBrowseClick() {
        final String url = "http://games-portal.example";
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(Intent.createChooser(open, "Open with"));
    }
}
