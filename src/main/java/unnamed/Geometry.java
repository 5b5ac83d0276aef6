package unnamed;

/**
 * Fixed-point helpers: angles are whole degrees in, and trig results and angles out are scaled by
 * 1000.
 */
public final class Geometry {

private final static short SIN_TABLE[] = GameData.shortTables[49];
private final static int ATAN_TABLE[] = GameData.intTables[22];
private final static int ASIN_TABLE[] = GameData.intTables[24];

/** compute the integral square root of an integer */
public final static long isqrt (long a) {
	if (a < 0) {
		throw new ArithmeticException("cannot lsqrt " + a);
	} else {
		// Newton iteration from 1. For a=10 the estimates are 1, 5, 3, 3, so the result is 3. For
		// a=0 it returns 0.
		long s = 1;
		long s1 = sqrtStep(s, a);
		while (Math.abs(s1 - s) > 1) {
			s = s1;
			s1 = sqrtStep(s, a);
		}
		while (s1 * s1 > a) s1--;
		return s1;
	}
}

private final static long sqrtStep (long s, long a) {
	return (s + a / s) >> 1;
}

public static long square(long x) {
	return x*x;
}

public final static long pow (long base, long power) {
	if (power == 0) {
		return Units.UNIT_SCALE;
	}
	long v = Math.abs(power);
	long p = base;
	// This does |power|-1 multiplications, and each product is re-rounded by
	// Units.roundToUnitsLong.
	for (int i=0; i<v-1; i++) {
		p = Units.roundToUnitsLong(p*base);
	}
	// A negative power gives UNIT_AREA divided by the positive-power result.
	if (power > 0)
		return p;
	else
		return Units.UNIT_AREA/p;
}

/**
 * return the sin of a given angle (in degrees)
 * @param a an angle in degrees
 * @return the sin*1000
 */
public static final int sin(int a) {
	// Java's % keeps the sign, so -30 becomes -30 here and then 330.
	a=a%360;
	if (a<0)
		a=360+a;
	return SIN_TABLE[a];
}

/**
 * return the cos of a given angle (in degrees)
 * @param a an angle in degrees
 * @return the cos*1000
 */
public static final int cos(int a) {
	// cos(a) equals sin(a+90), so the same table is read 90 degrees ahead.
	a+=90;
	a=a%360;
	if (a<0)
		a=360+a;
	return SIN_TABLE[a];
}

/**
 * return the tan of a given angle (in degrees)
 * @param a an angle in degrees
 * @return the tan*1000
 */
public static final int tan(int a) {
	// Integer division throws ArithmeticException wherever cos(a) is 0.
	return 1000*sin(a)/cos(a);
}

/**
 * return the cot of a given angle (in degrees)
 * @param a an angle in degrees
 * @return the cot*1000
 */
public static final int cot(int a) {
	return 1000*cos(a)/sin(a);
}

// divides by 1000, rounding halves away from zero
public final static long roundDiv1000(long n){
	// 1500 gives 2, -1500 gives -2, and 1499 gives 1.
	return Math.abs(n)%1000>=500 ? n/1000+(n>0?1:-1) : n/1000;
}

public final static int cosScaled( final int scale,int angle ){
	int a = Units.roundToUnits(angle)%360;
	if (a < 0)
		a += 360;
	// The product is formed in long so it cannot overflow int before dividing by 1000.
	return (int)((long)Geometry.cos(a)*scale/1000);
}
public final static int sinScaled( final int scale, int angle ){
	int a = Units.roundToUnits(angle)%360;
	if (a < 0)
		a += 360;
	return (int)((long)Geometry.sin(a)*scale/1000);
}
public final static int rotateX(final int x, final int y,int angle ){
	long result= x *( (long) cos(angle) ) - y*sin(angle);
	return (int)roundDiv1000(result);
}
public final static int rotateY(final int x, final int y,int angle ){
	long result= x *( (long) sin(angle) ) + y*cos(angle);
	return (int)roundDiv1000(result);

}

/**
 * Returns the angle in degrees from 0 to 360 degrees, scaled by 1000
 */
public final static int atan2( int y, int x) {
	int angle;
	final boolean yNegative = y < 0;
	final boolean xNegative = x < 0;
	boolean correction=false;
	if (y<0) y=-y;
	if (x<0) x=-x;
	if (y<x) {
		// swap so that the table is indexed by the smaller/larger ratio
		correction=true;
		x=x^y;
		y=x^y;
		x=x^y;
	}
	// After the swap x <= y, so the index stays within the table. If x and y are both 0, this
	// throws ArithmeticException.
	int index = x*(ATAN_TABLE.length-1)/y;
	angle = ATAN_TABLE[index];
	if (correction)
		angle = 90000-angle;
	// This folds the first-quadrant angle into 0 to 360000 by the original signs.
	if (yNegative) {
		if (xNegative) {
			angle = angle + 180000;
		} else {
			angle = 180000-angle;
		}
	} else {
		if (xNegative) {
			angle = 360000 - angle;
		}
	}
	return angle;
}




/**
 * Returns the arctangent of y/1000 in degrees, scaled by 1000
 * @param y the tangent, scaled by 1000
 * @return Angle in degrees, scaled by 1000
 */
public final static int atan( int y) {
	int absY = ( y < 0 ? -y : y);
	int angle;
	if(absY<1000){
		 angle = (ATAN_TABLE[absY*(ATAN_TABLE.length-1)/1000]);
	}
	else{
		 // For |y| >= 1000, the complement of the reciprocal's angle is used. For y=2000 the index
		 // is (length-1)/2.
		 angle=90000-ATAN_TABLE[1000*(ATAN_TABLE.length-1)/absY];
	}


	return ((y<0) ? -angle : angle);
}/**
 * Returns the arcsine of x/1000 in degrees, scaled by 1000
 * @param x the sine, scaled by 1000, between -1000 and 1000
 * @return Angle in degrees, scaled by 1000
 */
public final static int asin( int x) {
	if(x<=1000 && x>=-1000){
		int absX = ( x < 0 ? -x : x);
		int angle = (ASIN_TABLE[absX*(ATAN_TABLE.length-1)/1000]);

		return ((x<0) ? -angle : angle);
	}
	else
		throw new RuntimeException("asin(x) can only get x such as: -1 =< x =< 1");


}


/**
 * Returns the arccosine of x/1000 in degrees, scaled by 1000
 * @param x the cosine, scaled by 1000, between -1000 and 1000
 * @return Angle in degrees, scaled by 1000
 */
public static final int acos(int x){
//acos=90-asin
	return 90000-asin(x);
}



public static int hypot(int x, int y) {
	if (x < 0) x = -x;
	if (y < 0) y = -y;
	if (x==0) return y;
	if (y==0) return x;
	if (x < y) { // sort
		int t = x;
		x = y;
		y = t;
	}

	// approximation with the larger value in x
	y += y>>1;
	// For (3, 4) this gives 5. When either side is 0, the other is returned exactly.
	return x - (x>>5) - (x>>7) + (y>>2) + (y>>6);
}

private static final int SCALED_PI = 31415;

public static int max(final int a, final int b) {
	return (a>b ? a : b);
}

// clamps a to the range from b to c
public static int clamp(final int a, final int b, final int c) {
	int max = a;
	if (b > max) max = b;
	// If b > c, the result is c.
	if (c < max) max = c;
	return max;
}

public static int max(final int[] ia) {
	// An empty array throws ArrayIndexOutOfBoundsException.
	int max = ia[0];
	for (int i = 1; i < ia.length; i++) {
		if (ia[i] > max)
			max = ia[i];
	}
	return max;
}

public static int min(final int a, final int b) {
	return(a<b ? a : b);
}

public static int min(final int a, final int b, final int c) {
	int min = a;
	if (b < min) min = b;
	if (c < min) min = c;
	return min;
}

public static int min(final int[] ia) {
	int min = ia[0];
	for (int i = 1; i < ia.length; i++) {
		if (ia[i] < min)
			min = ia[i];
	}
	return min;
}

public static int average(final int[] ia) {
	long avg = 0;
    for (int i = 0; i < ia.length; i++) {
        avg += ia[i];
    }
    // An empty array throws ArithmeticException, and the sum is kept in long.
    return (int) (avg/ia.length);
}

public static int average(final int a, final int b) {
	return((a+b)/2);
}

public static int average(final int a, final int b, final int c) {
	return((a+b+c)/3);
}

private static final int FNV_OFFSET_BASIS = 0x811C9DC5;
private static final int FNV_PRIME = 0x01000193; 

public static final int fnvHash(final int value) {
    return fnvHash(FNV_OFFSET_BASIS, value);
}

public static final int fnvHash(int hash, final int value) {
    // FNV-1a over the four bytes, low byte first. int multiplication wraps modulo 2^32.
    hash = (hash ^ (value & 0xFF)) * FNV_PRIME;
    hash = (hash ^ ((value >> 8) & 0xFF)) * FNV_PRIME;
    hash = (hash ^ ((value >> 16) & 0xFF)) * FNV_PRIME;
    hash = (hash ^ ((value >> 24) & 0xFF)) * FNV_PRIME;
    return hash;
}

}
