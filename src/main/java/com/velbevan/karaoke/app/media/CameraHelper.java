/*
 * Lists the device's cameras through the legacy android.hardware.Camera API. Front cameras come
 * before back ones, and each group stays in id order.
 */
package com.velbevan.karaoke.app.media;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public class CameraHelper
{
	public static List<CameraData> getCameras()
	{
		List<CameraData> list = new ArrayList<>();

		int frontCamerCount = 0;

		Camera.CameraInfo info = new Camera.CameraInfo();

		int numberOfCameras = Camera.getNumberOfCameras();

		for (int id = 0; id < numberOfCameras; ++id)
		{
			Camera.getCameraInfo(id, info);

			// Front cameras are listed first
			if (info.facing == 1)
			{
				// The value 1 is CameraInfo.CAMERA_FACING_FRONT, and any other facing becomes
				// BACK. For example, id 0 back and id 1 front give [1 FRONT, 0 BACK].
				list.add(frontCamerCount++, new CameraData(id, CameraData.Facing.FRONT));
			}
			else
			{
				list.add(new CameraData(id, CameraData.Facing.BACK));
			}
		}
		return list;
	}
}
