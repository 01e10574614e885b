/*
 * Lets the user choose saved folders from the local database and delete them. initView loads
 * DBHelper.getFoldersToManage into mList and sets an entry of false in mBooleanArray for each
 * index. That array, keyed by list position, is the one selection state that the row holders,
 * notifyLayout, select-all and delete all read and write. Row and checkbox taps flip one entry and
 * call notifyLayout, which counts the selected entries to set the select-all label and the delete
 * button's look. Delete removes every selected folder through DBHelper and closes the screen. Each
 * row's title and cover depend on the folder type: user, database or YouTube.
 */
package cherish.androidgpmusic.free.activity;

import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.base.BaseVMActivity;
import cherish.androidgpmusic.free.database.local.DBHelper;
import cherish.androidgpmusic.free.database.local.bean.Folder;
import cherish.androidgpmusic.free.databinding.ActivityManageListBinding;
import cherish.androidgpmusic.free.dialog.ToastUtil;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.util.CountryUtil;
import cherish.androidgpmusic.free.util.ImageUtil;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.List;

public class ManageListActivity extends BaseVMActivity<ActivityManageListBinding> {
    /**
     * Loaded once in initView. Its indices are the keys of mBooleanArray, so its order must not
     * change while the screen is open.
     */
    List<Folder> mList;
    ListAdapter mListAdapter;
    /**
     * True when every folder is selected. Select-all toggles it, and notifyLayout recomputes it
     * from the array.
     */
    boolean mSelectAll = false;
    /**
     * Read from the theme's skin_startColor attribute at the end of initView; it colours the
     * delete label while anything is selected.
     */
    private int themeColor;
    /**
     * Maps a list position to whether that folder is checked.
     */
    SparseBooleanArray mBooleanArray = new SparseBooleanArray();
    StorageReference mStorageReference;
    FirebaseStorage mFirebaseStorage;

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Counts the checked entries. With 3 folders, 3 checked switches the label to un-select all,
     * while 2 checked keeps select all but still enables the delete styling.
     */
    private void notifyLayout() {
        int k = 0;
        for (int i = 0;i<mBooleanArray.size();i++){
            if (mBooleanArray.get(i)){
                k++;
            }
        }
        if (k == mBooleanArray.size()){
            binding.tvSelectAll.setText(R.string.un_select_all);
            mSelectAll = true;
        }else {
            binding.tvSelectAll.setText(R.string.select_all);
            mSelectAll = false;
        }
        if (k > 0){
            binding.tvDelete.setTextColor(themeColor);
            binding.ivDelete.setBackground(getResources().getDrawable(R.drawable.manage_drawable));
        }else {
            binding.tvDelete.setTextColor(getResources().getColor(R.color.black_alpha_66));
            binding.ivDelete.setBackground(getResources().getDrawable(R.drawable.bottom_delect_null));
        }
    }

    public void onMLlDeleteClicked() {
        // Walks the same 0..n-1 keys, so each checked entry deletes the folder at that position in
        // mList.
        for (int i = 0;i<mBooleanArray.size();i++){
            if (mBooleanArray.get(i)){
                DBHelper.deleteFolder(mList.get(i));
            }
        }
        // Closes the screen right after deleting instead of refreshing the list in place.
        finish();
    }

    public void onMLlSelectAllClicked() {
        // The toggled flag is written to every entry and all rows are rebound, so the checkboxes
        // follow it.
        mSelectAll = !mSelectAll;
        if (mSelectAll){
            binding.tvSelectAll.setText(R.string.un_select_all);
            binding.tvDelete.setTextColor(themeColor);
            binding.ivDelete.setBackground(getResources().getDrawable(R.drawable.bottom_color));

        }else {
            binding.tvSelectAll.setText(R.string.select_all);
            binding.tvDelete.setTextColor(getResources().getColor(R.color.black_alpha_66));
            binding.ivDelete.setBackground(getResources().getDrawable(R.drawable.bottom_delect_null));
        }
        for (int i=0;i<mBooleanArray.size();i++){
            mBooleanArray.put(i,mSelectAll);
        }
        mListAdapter.notifyDataSetChanged();
    }


    @Override
    public ActivityManageListBinding getViewBinding() {
        return ActivityManageListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        mFirebaseStorage = FirebaseStorage.getInstance();
        // Create a storage reference from our app
        mStorageReference = mFirebaseStorage.getReference();
        binding.toolbar.setNavigationIcon(R.drawable.g1);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // An entry of false is set for every index, so each key from 0 to n-1 exists before any
        // row or count reads it.
        mList = DBHelper.getFoldersToManage();
        for (int i=0;i<mList.size();i++){
            mBooleanArray.put(i,false);
        }
        // With no folders the adapter is never created, and the select-all and delete rows, whose
        // handlers rely on the list, are hidden behind the empty state.
        if (mList.size() != 0){
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            binding.rvPlaylist.setLayoutManager(linearLayoutManager);
            mListAdapter = new ListAdapter();
            binding.rvPlaylist.setAdapter(mListAdapter);
        }else{
            binding.llSelectAll.setVisibility(View.GONE);
            binding.llDelete.setVisibility(View.GONE);
            binding.llNothing.setVisibility(View.VISIBLE);
        }
        binding.llSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMLlSelectAllClicked();
            }
        });
        binding.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMLlDeleteClicked();
            }
        });
        // The colour is resolved from the current theme, with references followed through to the
        // final colour value.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.skin_startColor, typedValue, true);
        themeColor = typedValue.data;
    }
    private class ListAdapter extends RecyclerView.Adapter<ListHolder> {

        @Override
        public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ListHolder(getLayoutInflater().inflate(R.layout.play_list_item_manage, parent, false));
        }

        @Override
        public void onBindViewHolder(ListHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    private class ListHolder extends RecyclerView.ViewHolder {
        LinearLayout mItem;
        ImageView mCover;
        TextView mName;
        AppCompatCheckBox mCheckBox;
        Folder mFolder;
        /**
         * Set on each bind. The click listeners are created once in the constructor and read it,
         * so they act on the row the holder shows now.
         */
        int pos;

        public ListHolder(View itemView) {
            super(itemView);
            mItem = itemView.findViewById(R.id.ll_item);
            mCover = itemView.findViewById(R.id.iv_cover);
            mName = itemView.findViewById(R.id.tv_name);
            mCheckBox = itemView.findViewById(R.id.cb_select);
            mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox has already changed its own state by the time this runs, so
                    // that state is copied into the array.
                    mBooleanArray.put(pos,mCheckBox.isChecked());
                    notifyLayout();
                }
            });
            mItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the whole row flips the stored state and then makes the checkbox
                    // match it.
                    mBooleanArray.put(pos,!mBooleanArray.get(pos));
                    mCheckBox.setChecked(mBooleanArray.get(pos));
                    notifyLayout();
                }
            });
        }

        public void bindData(int position) {
            pos = position;
            mFolder = mList.get(position);
            // Holders are recycled, so the checkbox is restored from the array on every bind.
            mCheckBox.setChecked(mBooleanArray.get(pos));
            // Cover order for user folders: the folder thumbnail (an http URL loads directly,
            // anything else is a Storage path under music/image with .png changed to .webp, so
            // "/a.png" becomes "music/image/a.webp"), then the thumbnails of the folder's last
            // track, then the default image.
            if ("FOLDER_TYPE_USER".equals(mFolder.getFolder_type())){
                mName.setText(mFolder.getFolder_name());
                MusicBean music = DBHelper.getLastMusicFromFolder(mFolder);
                String cover = mFolder.getThumbnail();
                if (cover != null && !cover.isEmpty()) {
                    StorageReference storageRef;
                    if (cover.contains("http")) {
                        ImageUtil.loadImage(getApplicationContext(),cover,mCover);
                    }else {
                        cover = cover.replace(".png",".webp");
                        storageRef = FirebaseStorage.getInstance().getReference().child("music/image" + cover);
                        ImageUtil.loadImage(getApplicationContext(),storageRef,mCover);
                    }
                }else if (music != null){
                    ImageUtil.loadImage(getApplicationContext(),music.getThumbnails(),mCover);
                }else {
                    mCover.setImageResource(R.drawable.ic_small_album_cover);
                }

            }else if ("FOLDER_TYPE_DATABASE".equals(mFolder.getFolder_type())) {
                String title = mFolder.getFolder_name();
                // For country folders the stored name is a code, shown as the country name from
                // CountryUtil.
                if (mFolder.getDb_type().equals("country")){
                    title = CountryUtil.getCountryNameByCode(mFolder.getFolder_name());
                }

                mName.setText(title);

                StorageReference storageRef;
                String cover = mFolder.getThumbnail();
                // A cover that isn't loaded below shows the default, not a recycled row's cover.
                mCover.setImageResource(R.drawable.ic_small_album_cover);
                if (cover != null) {
                    // Charts skip the stored thumbnail and load
                    // music/image/charts/<unique_id>.webp, but only when a thumbnail is stored at
                    // all.
                    if ("charts".equals(mFolder.getDb_type())){
                        cover = mFolder.getUnique_id() +".webp";
                        storageRef = mStorageReference.child("music/image/charts/"+cover);
                        ImageUtil.loadImage(ManageListActivity.this,storageRef,mCover);
                    }else if (cover.contains("http")) {
                        ImageUtil.loadImage(ManageListActivity.this,cover,mCover);
                    }
                }


            }else if ("FOLDER_TYPE_YOUTUBE".equals(mFolder.getFolder_type())){
                mName.setText(mFolder.getFolder_name());
                String cover = mFolder.getThumbnail();
                // Curated playlists load the image from the app's assets after changing .png to
                // .webp. Other YouTube folders load the thumbnail string directly.
                if ("curated_playlist".equals(mFolder.getDb_type())){
                    cover = cover.replace(".png",".webp");
                    ImageUtil.loadImageFromAsset(ManageListActivity.this,cover,mCover);
                }else{
                    ImageUtil.loadImage(ManageListActivity.this,cover,mCover);
                }
            }else {
                // Any other folder type shows a message and closes the screen.
                ToastUtil.showMessage("Application Error");
                finish();
            }
        }
    }
}
