/*
 * One picture slot: a thumbnail and a delete button, plus public fields for the picture's local
 * path, server id and slot index that the owning screen reads and writes. Only the two-argument
 * constructor inflates the children, which the XML layout uses; the one-argument form leaves
 * imageView and deleteButton null. A delete click resets the thumbnail to the default icon before
 * telling the listener, so the icon changes even if the server delete later fails.
 */
package com.zalrotro.user.applymaster;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalrotro.R;

public class ShowImage extends FrameLayout implements View.OnClickListener {
	public ImageView imageView, deleteButton;
	public String imagePath;
	public String imageId;
	public int index;
	public ImageDeleteListener deleteListener;

	public ShowImage(Context context) {
		super(context);
	}

	public ShowImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = View.inflate(context, R.layout.camera_up, null);
		imageView = (ImageView) view.findViewById(R.id.show_imge);
		deleteButton = (ImageView) view.findViewById(R.id.delet_imge);
		deleteButton.setOnClickListener(this);
		addView(view);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delet_imge:
			imageView.setImageResource(R.drawable.icon_upload_default);
			if (deleteListener != null)
				deleteListener.deletImage(index);
			break;

		}
	}

	public static interface ImageDeleteListener {
		void deletImage(int index);
	}
}
