/*
 * Backs a list view with plain username strings, one row per entry. Row layouts and view ids are
 * looked up by resource name at runtime through BGUIHelper.
 */
package ppkk.punk.sdkcore.domain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ppkk.union.BGUIHelper;

/**
 * 找回密码时手机号下的账号列表，与登录页的历史账号列表共用条目布局（不显示删除按钮）
 */
public class UsernameAdapter extends BaseAdapter {
    private Context context;
    private List<String> usernames;

    /**
     * The list is stored by reference, not copied, so later changes to it show after
     * notifyDataSetChanged. It must not be null, because getCount calls size on it.
     */
    public UsernameAdapter(Context context, List<String> usernames) {
        this.context = context;
        this.usernames = usernames;
    }

    @Override
    public int getCount() {
        return usernames.size();
    }

    @Override
    public Object getItem(int position) {
        return usernames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a row slot, not a particular username.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Hiding the delete icon only on inflation is enough, because recycled rows are built here
        // and keep the icon hidden.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(BGUIHelper.getResourceId("R.layout.qh_punk_sdk_pop_record_account_list_item"), parent, false);
            convertView.findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_iv_delete")).setVisibility(View.GONE);
        }
        // Looked up on every call, so a recycled row always gets the text of its new position.
        TextView tvUsername = convertView.findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_tv_username"));
        tvUsername.setText(usernames.get(position));
        return convertView;
    }
}
