/*
 * Shows the signed-in user's membership entries. getMyTicket sends the stored user id to SSDas and
 * fills the shared datas list: the optional vip entry first, tagged with couponType "vip", then
 * the tickets. The team icon pattern from the same response goes into urlPatten. MyAdapter binds
 * each entry through ItemViewHolder, which picks one of three styles from couponType. The title
 * bar's right button opens a web page whose address comes from preferences, and tapping the shade
 * view slides member_rule down and hides the shade.
 */
package com.ixsatro.mobile.overseas.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.MemberShipTicketEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;
import com.ixsatro.mobile.overseas.widget.Toast;

import java.util.ArrayList;

public class OpenVipActivity extends BaseActivity implements View.OnClickListener {


    public static final String IS_FROM = "is_from";
    private SSTitleBar ssTitleBar;
    private static final String TAG = "OpenVipActivity";
    private LinearLayout noDataLl;
    private ImageView noDataIv;
    private TextView noDataTv;
    /**
     * Shared by the response handler and MyAdapter; when a vip entry exists it sits at index 0.
     */
    private ArrayList<MemberShipTicketEntity.TicketBean> datas = new ArrayList<>();
    private RecyclerView recycler_view;
    private MyAdapter adapter;
    private View shadell,member_rule;
    /**
     * 8 dp in pixels, set in onCreate and used as the item margins.
     */
    private int padding8;
    /**
     * Slide distance for member_rule: 176 times the screen density, e.g. 176 * 3.0 = 528 px on a
     * density-3 screen.
     */
    private float memberruleHeight;
    private static final String URL = "http://images.example/images/team_small/{teamId}.png";

    private int isFrom;
    /**
     * Empty until a response gives a team icon pattern; while it is empty, bind loads no team
     * image.
     */
    private String urlPatten = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_vip_layout);
        padding8 = ScreenUtils.dip2px(this, 8);
        memberruleHeight = 176 * ScreenUtils.getScreenDensity(this);
        initView();
        getMyTicket();
    }

    private void showShade() {
        shadell.setVisibility(View.VISIBLE);
        // Slides member_rule up from memberruleHeight below its place to its resting position.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(member_rule,"translationY",memberruleHeight,0);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    private void hideShade(){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(member_rule,"translationY",0,memberruleHeight);
        objectAnimator.setDuration(500);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                shadell.setVisibility(View.GONE);
                // Clears the leftover offset once the shade is gone.
                member_rule.setTranslationY(0);
            }
        });
        objectAnimator.start();
    }

    private void initView() {
        ssTitleBar = findViewById(R.id.open_vip_title_bar);
        ssTitleBar.setTitleText("我的球票");
        ssTitleBar.setTitleSize(18);
        ssTitleBar.setTitleBold(true);
        ssTitleBar.setBarBackcolor(getResources().getColor(R.color.app_title_bg_color));
        ssTitleBar.setRightVisibility(View.VISIBLE);
        ssTitleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the latest stored address is used; an empty value does
                // nothing.
                String url = SSPreference.getInstance().getString(SSPreference.PrefID.MYTICKETRIGHTSH5_URL);
                if (!TextUtils.isEmpty(url)) {
                    WebViewActivity.startActivity(OpenVipActivity.this, url);
                }
            }
        });
        noDataLl = findViewById(R.id.no_list_info_ll);
        noDataIv = findViewById(R.id.no_list_info_icon);
        noDataTv = findViewById(R.id.no_list_info_content);
        // datas is still empty here, so the no-data panel shows until the response arrives.
        if (datas.size() == 0) {
            noDataLl.setVisibility(View.VISIBLE);
        } else {
            noDataLl.setVisibility(View.GONE);
        }
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        adapter = new MyAdapter();
        recycler_view.setAdapter(adapter);
        shadell = findViewById(R.id.shadell);
        member_rule = findViewById(R.id.member_rule);
        shadell.setOnClickListener(this);
    }

    /**
     * Blocks overlapping requests; it is reset on success, on failure and when the request throws.
     */
    private boolean isLoading;

    private void getMyTicket() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        showDialog("正在加载");
        HaHttpParams params = HaHttpParams.newParams();
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        params.put("userId", userId);

        try {
            SSDas.getInstance().get(SSDasReq.GET_MEMBERSHIP_TICKET, params, new SSHandler() {


                @Override
                public void onSuccess(SResp resp) {
                    isLoading = false;
                    dismissDialog();
                    MemberShipTicketEntity memberShipTicketEntity = (MemberShipTicketEntity) resp.getEntity();
                    // Only result code "200" changes the list; any other code leaves the list and
                    // the panel as they were, with no message.
                    if (memberShipTicketEntity.getResCode().equals("200")) {
                        if (null != memberShipTicketEntity.getRetData()) {
                            // The list is cleared only when retData is present, so a "200" with no
                            // retData keeps the old items.
                            datas.clear();
                            MemberShipTicketEntity.RetDataBean retDataBean = memberShipTicketEntity.getRetData();
                            if (null != retDataBean.getTeam_info()) {
                                urlPatten = retDataBean.getTeam_info().getTeam_icon();
                            }
                            if (null != retDataBean.getVip()) {
                                // Tags the vip entry so bind gives it the member style.
                                retDataBean.getVip().setCouponType("vip");
                                datas.add(retDataBean.getVip());
                            }
                            if (null != retDataBean.getTickets() && retDataBean.getTickets().size() > 0) {
                                datas.addAll(retDataBean.getTickets());
                            }
                        }
                        if (datas.size() == 0) {
                            noDataLl.setVisibility(View.VISIBLE);
                        } else {
                            noDataLl.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailed(EResp errorResp) {
                    isLoading = false;
                    dismissDialog();
                    Toast.makeText(OpenVipActivity.this,"获取球票信息失败",1500).show();
                }
            }, true);
        } catch (Exception e) {
            dismissDialog();
            isLoading = false;
            Toast.makeText(OpenVipActivity.this,"获取球票信息失败",1500).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the shade view registers this listener, so only a tap on it hides the panel.
        if (viewId == R.id.shadell) {
            hideShade();
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout content_ll;
        SimpleDraweeView ball_img;
        TextView title,sub_title,exprie_time;
        public ItemViewHolder(View itemView) {
            super(itemView);
            content_ll = itemView.findViewById(R.id.content_ll);
            ball_img = itemView.findViewById(R.id.ball_img);
            title = itemView.findViewById(R.id.title);
            sub_title = itemView.findViewById(R.id.sub_title);
            exprie_time = itemView.findViewById(R.id.exprie_time);
        }

        /**
         * Three styles: "vip" with a non-empty package name gets the member look; couponType "2"
         * is a team ticket with icon and short name; any other type shows only a plain title.
         */
        public void bind(MemberShipTicketEntity.TicketBean entity) {
            exprie_time.setText(entity.getDeadline()+"到期");
            if ("vip".equals(entity.getCouponType())&&!TextUtils.isEmpty(entity.getPckName())) {
                content_ll.setBackgroundResource(R.drawable.my_ticket_memember_item_bg);
                ball_img.setImageResource(R.drawable.buy_member_sing_img);
                ball_img.setVisibility(View.VISIBLE);
                sub_title.setText("");
                sub_title.setVisibility(View.GONE);
                title.setTextColor(Color.parseColor("#DAB365"));
                title.setTextSize(15);
                title.setText(entity.getPckName());
            } else {
                String couponType = Utils.parseNull(entity.getCouponType());
                int index = -1;
                // Maps the type string to an index: only "2" gives 0, and every other value stays
                // at -1 and takes the default branch.
                switch (couponType) {
                    case "2":
                        index = 0;
                        break;
                }
                switch (index) {
                    case 0:
                        title.setTextColor(Color.parseColor("#333333"));
                        ball_img.setVisibility(View.VISIBLE);
                        sub_title.setVisibility(View.VISIBLE);
                        content_ll.setBackgroundResource(R.drawable.my_ticket_comm_item_bg);
                        // Needs both a team id and a pattern, e.g. teamId "15" turns
                        // ".../{teamId}.png" into ".../15.png"; otherwise the image is left as it
                        // was.
                        if (!TextUtils.isEmpty(entity.getTeamId())&&!TextUtils.isEmpty(urlPatten)) {
                            ball_img.setImageURI(urlPatten.replace("{teamId}", entity.getTeamId()));
                        }
                        title.setTextSize(16);
                        title.setText(entity.getPckName());
                        sub_title.setText(entity.getShortName());
                        break;
                    default:
                        title.setTextColor(Color.parseColor("#333333"));
                        content_ll.setBackgroundResource(R.drawable.my_ticket_comm_item_bg);
                        ball_img.setVisibility(View.GONE);
                        sub_title.setVisibility(View.GONE);
                        sub_title.setText("");
                        title.setTextSize(16);
                        title.setText(entity.getPckName());
                }

            }
        }
    }

    private class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemview = LayoutInflater.from(OpenVipActivity.this).inflate(R.layout.open_vip_layout_item, parent, false);
            return new ItemViewHolder(itemview);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                MemberShipTicketEntity.TicketBean entity = datas.get(position);
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.bind(entity);
                // Margins are set on every bind because views are recycled. Each item gets a top
                // gap, and only the last also gets a bottom gap: with three items, positions 0 and
                // 1 get padding8 on top, and position 2 gets it on top and bottom.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemViewHolder.content_ll.getLayoutParams();
                if (position==datas.size()-1){
                    layoutParams.setMargins(0,padding8,0,padding8);
                }else {
                    layoutParams.setMargins(0,padding8,0,0);
                }
                itemViewHolder.content_ll.setLayoutParams(layoutParams);
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

    }
}
