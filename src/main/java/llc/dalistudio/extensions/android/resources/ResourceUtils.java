/*
 * Follows the array resource referenced at index of a TypedArray and converts each element to a
 * pixel size, using 0 for any element that has no dimension. Returns null when the attribute holds
 * no reference or the array resource cannot be found.
 */
package llc.dalistudio.extensions.android.resources;

import android.content.res.Resources;
import android.content.res.TypedArray;

public class ResourceUtils
{
	public static int[] getDimensionArray(Resources resources, TypedArray typedArray, int index){
		final int resId = typedArray.getResourceId(index, 0);
		if(resId != 0){
			//noinspection TryFinallyCanBeTryWithResources
			try{
				final TypedArray plateColors = resources.obtainTypedArray(resId);
				final int[] out = new int[plateColors.length()];
				for(int i=0; i<out.length; i++){
					out[i] = plateColors.getDimensionPixelSize(i, 0);
				}

				plateColors.recycle();
				return out;
			}catch(Resources.NotFoundException e){
				return null;
			}
		}

		return null;
	}
}
