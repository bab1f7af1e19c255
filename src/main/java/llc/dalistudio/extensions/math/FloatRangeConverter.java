/*
 * Maps floats linearly between two ranges with y = kx + b, so that min1 goes to min2 and max1 goes
 * to max2. Either range can be replaced later, and k and b are then recomputed. Inputs are never
 * clamped, so values outside a range extrapolate.
 */
package llc.dalistudio.extensions.math;

//------------------------------------------------------------------------------
public class FloatRangeConverter
{
    public FloatRangeConverter(final float min1, final float max1, final float min2, final float max2)
    {
        _firstMin = min1;
        _firstMax = max1;
        _secondMin = min2;
        _secondMax = max2;
        updateKB();
    }

    /**
     * Example: [0,10] to [100,200] gives k = (100-200)/(0-10) = 10 and b = 100 - 10*0 = 100, so
     * firstToSecond(5) = 150.
     */
    private void updateKB()
    {
        // y = kx + b
        // min1 --> min2
        // max1 --> max2
        if (_firstMin == _firstMax)
        {
            // An empty first range maps every x to min2, since b becomes min2.
            _k = 0.f;
        }
        else
        {
            _k = (_secondMin - _secondMax) / (_firstMin - _firstMax);
        }
        _b = _secondMin - _k * _firstMin;
    }

    /* y = f(x)  */
    public float firstToSecond(float x)
    {
        return _k * x + _b;
    }
    /* x = f^-1(y) */
    public float secondToFirst(float y)
    {
        // k is zero for an empty first range or an empty second range. The inverse would then
        // divide by zero, so min1 is returned for every y.
        if (_k == 0.f)
        {
            return _firstMin;
        }
        return (y - _b) / _k;
    }

    public void setFirstRange(float min, float max)
    {
        _firstMin = min;
        _firstMax = max;
        updateKB();
    }

    public void setSecondRange(float min, float max)
    {
        _secondMin = min;
        _secondMax = max;
        updateKB();
    }

    //------------------------------------------------------------------------------

    private float _firstMin, _firstMax;
    private float _secondMin, _secondMax;

    private float _k,_b;

}
//------------------------------------------------------------------------------
