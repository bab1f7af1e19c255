/*
 * Holds a camera's numeric id and which way it faces, and copies both to and from an Android
 * Parcel. readFromParcel reads the id and then the facing, the same order writeToParcel writes
 * them.
 */
package com.velbevan.extensions.utils.cameraParser;

import android.os.Parcel;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class CameraData {
	public final int id;
	public final Facing facing;

	/**
	 * values() returns a new array on every call, so this lookup table for readEnumInt is built
	 * once and shared.
	 */
	private static final Facing[] FACINGS = Facing.values();

	public enum Facing {
		FRONT, BACK
	}

	public CameraData(int id, Facing facing) {
		this.id = id;
		this.facing = facing;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		ParcelUtils.writeEnumInt(facing, dest);
	}

	public static CameraData readFromParcel(Parcel src) {
		int id = src.readInt();
		Facing facing = ParcelUtils.readEnumInt(src, FACINGS);
		return new CameraData(id, facing);
	}
}
