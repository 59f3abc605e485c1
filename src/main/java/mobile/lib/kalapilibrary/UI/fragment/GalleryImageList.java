/*
 * Shows image files from device storage as a stack of swipeable cards. loadData asks for storage
 * read and write permissions. Once they are granted, FetchFileFromDeviceTask lists image file
 * paths and onGetAllFileList builds a CardsAdapter whose cards load each file with Picasso. The
 * four swipe-exit hooks and the click hook have empty bodies.
 */
package mobile.lib.kalapilibrary.UI.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;

import mobile.lib.kalapilibrary.DeviceFileDataReader.FetchFileFromDeviceTask;
import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.UI.SwipeCardLib.SwipeCardAbstraction;
import mobile.lib.kalapilibrary.UI.SwipeCardLib.SwipeCardView;
import mobile.lib.kalapilibrary.Utility.UserPermission;

public class GalleryImageList extends SwipeCardAbstraction {

    @Override
    protected void onCardExitLeftAction(Object dataObject) {

    }

    @Override
    protected void onCardExitTopAction(Object dataObject) {

    }

    @Override
    protected void onCardExitRightAction(Object dataObject) {

    }

    @Override
    protected void onCardExitBottomAction(Object dataObject) {

    }

    @Override
    protected void loadData() {
        // Fetching starts only from the permission callback, so nothing loads until both
        // permissions are granted.
        UserPermission.checkPermission(getActivity(), permissionListener, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void clickOnItem(int itemPosition, Object dataObject) {

    }

    @Override
    protected SwipeCardView getSwipeView() {
        // view is inherited from SwipeCardAbstraction, and this lookup needs the layout from
        // getLayoutRes to contain card_stack_view.
        return (SwipeCardView) view.findViewById(R.id.card_stack_view);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_gallery;
    }

    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            // Only image-type files are requested, and the results arrive in onGetAllFileList.
            FetchFileFromDeviceTask fetchFileFromDeviceTask = new FetchFileFromDeviceTask(getActivity(), onGetAllFileList, FetchFileFromDeviceTask.FILE_TYPE_IMAGES);
            fetchFileFromDeviceTask.execute();
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            // A denial is only logged, so the deck stays empty with no message to the user.
            Log.i("Permission Denied", "" + deniedPermissions.toString());
        }
    };


    FetchFileFromDeviceTask.OnGetAllFileList onGetAllFileList = new FetchFileFromDeviceTask.OnGetAllFileList() {
        @Override
        public void onGetFileListSuccess(Object object) {
            // A result of any other type leaves arrayList null, and the adapter is still built
            // with that null list.
            ArrayList<String> arrayList = null;
            if (object instanceof ArrayList) {
                arrayList = (ArrayList<String>) object;
            }
            arrayAdapter = new CardsAdapter(getActivity(), arrayList) {
                @Override
                protected View getCardView(int position, View convertView, ViewGroup parent) {
                    // A new card view is inflated for every position, and convertView is not
                    // reused.
                    final View view = layoutInflater.inflate(R.layout.gallery_item_cell, parent, false);
                    // Each list item is treated as a file path string.
                    File file = new File((String) list.get(position));
                    // The bitmap arrives asynchronously and is set only on success. On failure the
                    // image view is left untouched. Picasso holds the target weakly, so the card's
                    // image view holds it until then.
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                           ((ImageView) view.findViewById(R.id.card_image)).setImageBitmap(bitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };
                    view.findViewById(R.id.card_image).setTag(target);
                    Picasso.with(getActivity()).load(file).into(target);

                    view.findViewById(R.id.imgShare).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both buttons only show a short toast.
                            Toast.makeText(getActivity(), "img share", Toast.LENGTH_SHORT).show();
                        }
                    });

                    view.findViewById(R.id.imgViewLayout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(getActivity(), "img layout", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return view;
                }
            };
            // Setting the adapter here replaces any earlier deck, so each successful fetch
            // rebuilds the cards.
            swipeCardView.setAdapter(arrayAdapter);
        }

        @Override
        public void onFail() {
            // A failed fetch shows a toast and leaves the deck unchanged.
            Toast.makeText(getActivity(), "Fail", Toast.LENGTH_SHORT).show();
        }
    };
}
