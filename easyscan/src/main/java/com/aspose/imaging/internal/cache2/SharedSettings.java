/*
 * Hands out one shared SettingValue per default and builds each one only when it is first
 * requested. A getter checks its own static field. On the first call it asks the DefaultValues
 * method with the same suffix for the default, wraps the result in a new SettingValue, clears that
 * object's changeable flag, stores it and returns it. Every later call returns the stored
 * reference. Each getter touches only its own field, so the getters need no call order and share
 * no state here.
 */
package com.aspose.imaging.internal.cache2;

// Lazily created shared instances; each is marked as not changeable once created.
public final class SharedSettings 
{
	/**
	 * These static fields start as null, the Java default, and null is the only test a getter uses
	 * to decide that its value has not been built yet. The class has no static initializer, so
	 * loading it calls nothing in DefaultValues. Each default is produced only when its own getter
	 * first runs.
	 */
	private static SettingValue cachedA;
	/**
	 * Every field is private and is assigned only inside the getter with the same suffix. That
	 * getter is therefore the single place where its shared instance is created and stored.
	 */
	private static SettingValue cachedB;
	private static SettingValue cachedC;
	private static SettingValue cachedD;
	private static SettingValue cachedE;
	private static SettingValue cachedF;
	private static SettingValue cachedG;
	private static SettingValue cachedH;
	private static SettingValue cachedI;
	private static SettingValue cachedJ;
	private static SettingValue cachedK;
	private static SettingValue cachedL;
	private static SettingValue cachedM;
	private static SettingValue cachedN;
	private static SettingValue cachedO;
	private static SettingValue cachedP;
	private static SettingValue cachedQ;
	private static SettingValue cachedR;
	private static SettingValue cachedS;
	private static SettingValue cachedT;
	private static SettingValue cachedU;
	private static SettingValue cachedV;
	private static SettingValue cachedW;
	private static SettingValue cachedX;
	private static SettingValue cachedY;
	private static SettingValue cachedZ;
	/**
	 * The Upper fields are separate slots from the single-letter ones above. cachedUpperA is
	 * filled only by getCachedUpperA from DefaultValues.defaultUpperA, never from cachedA. The two
	 * getters therefore return two distinct objects.
	 */
	private static SettingValue cachedUpperA;
	private static SettingValue cachedUpperB;
	private static SettingValue cachedUpperC;
	private static SettingValue cachedUpperD;
	private static SettingValue cachedUpperE;
	private static SettingValue cachedUpperF;
	private static SettingValue cachedUpperG;
	private static SettingValue cachedUpperH;
	private static SettingValue cachedUpperI;
	private static SettingValue cachedUpperJ;
	private static SettingValue cachedUpperK;
	private static SettingValue cachedUpperL;
	private static SettingValue cachedUpperM;
	private static SettingValue cachedUpperN;
	private static SettingValue cachedUpperO;
	private static SettingValue cachedUpperP;
	private static SettingValue cachedUpperQ;
	private static SettingValue cachedUpperR;
	private static SettingValue cachedUpperS;
	private static SettingValue cachedUpperT;
	private static SettingValue cachedUpperU;
	private static SettingValue cachedUpperV;
	private static SettingValue cachedUpperW;
	private static SettingValue cachedUpperX;
	private static SettingValue cachedUpperY;
	private static SettingValue cachedUpperZ;
	/**
	 * Two-letter suffixes begin here. cachedAa is distinct from both cachedA and cachedAUpperA.
	 * Only the matching suffix links a field, its getter and its DefaultValues method, so all
	 * three must agree whenever a pair is added or renamed.
	 */
	private static SettingValue cachedAa;
	private static SettingValue cachedAb;
	private static SettingValue cachedAc;
	private static SettingValue cachedAd;
	private static SettingValue cachedAe;
	private static SettingValue cachedAf;
	private static SettingValue cachedAg;
	private static SettingValue cachedAh;
	private static SettingValue cachedAi;
	private static SettingValue cachedAj;
	private static SettingValue cachedAk;
	private static SettingValue cachedAl;
	private static SettingValue cachedAm;
	private static SettingValue cachedAn;
	private static SettingValue cachedAo;
	private static SettingValue cachedAp;
	private static SettingValue cachedAq;
	private static SettingValue cachedAr;
	private static SettingValue cachedAs;
	private static SettingValue cachedAt;
	private static SettingValue cachedAu;
	private static SettingValue cachedAv;
	private static SettingValue cachedAw;
	private static SettingValue cachedAx;
	private static SettingValue cachedAy;
	private static SettingValue cachedAz;
	/**
	 * The AUpper fields pair with the getCachedAUpper getters and the defaultAUpper methods. The
	 * lowercase-after-A and uppercase-after-A groups never share a slot, even when the last letter
	 * is the same.
	 */
	private static SettingValue cachedAUpperA;
	private static SettingValue cachedAUpperB;
	private static SettingValue cachedAUpperC;
	private static SettingValue cachedAUpperD;
	private static SettingValue cachedAUpperE;
	private static SettingValue cachedAUpperF;
	private static SettingValue cachedAUpperG;
	private static SettingValue cachedAUpperH;
	private static SettingValue cachedAUpperI;
	private static SettingValue cachedAUpperJ;
	private static SettingValue cachedAUpperK;
	private static SettingValue cachedAUpperL;
	private static SettingValue cachedAUpperM;
	private static SettingValue cachedAUpperN;
	private static SettingValue cachedAUpperO;
	private static SettingValue cachedAUpperP;
	private static SettingValue cachedAUpperQ;
	private static SettingValue cachedAUpperR;
	private static SettingValue cachedAUpperS;
	private static SettingValue cachedAUpperT;
	private static SettingValue cachedAUpperU;
	private static SettingValue cachedAUpperV;
	private static SettingValue cachedAUpperW;
	private static SettingValue cachedAUpperX;
	private static SettingValue cachedAUpperY;
	private static SettingValue cachedAUpperZ;
	/**
	 * The B-prefixed fields repeat the scheme once more. Each stays null until its own getter
	 * first succeeds, so a default nobody asks for is never built.
	 */
	private static SettingValue cachedBa;
	private static SettingValue cachedBb;
	private static SettingValue cachedBc;
	private static SettingValue cachedBd;
	private static SettingValue cachedBe;
	private static SettingValue cachedBf;
	private static SettingValue cachedBg;
	private static SettingValue cachedBh;
	private static SettingValue cachedBi;
	private static SettingValue cachedBj;
	private static SettingValue cachedBk;
	private static SettingValue cachedBl;
	private static SettingValue cachedBm;
	private static SettingValue cachedBn;
	private static SettingValue cachedBo;
	private static SettingValue cachedBp;
	private static SettingValue cachedBq;
	private static SettingValue cachedBr;
	private static SettingValue cachedBs;
	private static SettingValue cachedBt;
	private static SettingValue cachedBu;
	private static SettingValue cachedBv;
	private static SettingValue cachedBw;
	private static SettingValue cachedBx;
	private static SettingValue cachedBy;
	private static SettingValue cachedBz;
	/**
	 * The list ends at cachedBUpperK. No array or map enumerates these slots. A new default needs
	 * its own field here and a getter written the same way as the others.
	 */
	private static SettingValue cachedBUpperA;
	private static SettingValue cachedBUpperB;
	private static SettingValue cachedBUpperC;
	private static SettingValue cachedBUpperD;
	private static SettingValue cachedBUpperE;
	private static SettingValue cachedBUpperF;
	private static SettingValue cachedBUpperG;
	private static SettingValue cachedBUpperH;
	private static SettingValue cachedBUpperI;
	private static SettingValue cachedBUpperJ;
	private static SettingValue cachedBUpperK;


	/**
	 * Private and empty, so the class is used only through its static getters. Combined with
	 * final, no instance or subclass of it can exist.
	 */
	private SharedSettings()
	{
	}

	/**
	 * Example: on the first call cachedA is null, so DefaultValues.defaultA() runs once, and its
	 * result is wrapped, flagged and stored. A second call finds cachedA set and returns the
	 * identical reference without calling defaultA() again.
	 */
	public static SettingValue getCachedA(){
		// Null is the only trigger for building. Nothing in this class resets the field once it is
		// set, so the instance stays for as long as the class stays loaded.
		if(cachedA == null)
		{
			// If defaultA() or the SettingValue constructor throws, the assignment never happens.
			// cachedA stays null and the exception reaches the caller, so the next call starts
			// over from the beginning.
			cachedA = new SettingValue(DefaultValues.defaultA());
			// The flag is written after the object is stored and before the method returns. Within
			// one thread, a caller never receives this instance with changeable still true.
			cachedA.changeable = false;
		}

		// Every caller gets the same object, so any state held on it is visible to every other
		// caller of getCachedA. A caller that needs a value of its own would have to build a
		// separate SettingValue.
		return cachedA;

	}
	/**
	 * Works like getCachedA, but on cachedB and DefaultValues.defaultB(). It neither reads nor
	 * creates cachedA, so the two defaults are built independently, in whatever order callers
	 * first use them.
	 */
	public static SettingValue getCachedB(){
		if(cachedB == null)
		{
			cachedB = new SettingValue(DefaultValues.defaultB());
			cachedB.changeable = false;
		}

		return cachedB;

	}
	/**
	 * If this getter is never called, DefaultValues.defaultC() is never invoked and cachedC stays
	 * null.
	 */
	public static SettingValue getCachedC(){
		if(cachedC == null)
		{
			cachedC = new SettingValue(DefaultValues.defaultC());
			cachedC.changeable = false;
		}

		return cachedC;

	}
	public static SettingValue getCachedD(){
		if(cachedD == null)
		{
			cachedD = new SettingValue(DefaultValues.defaultD());
			cachedD.changeable = false;
		}

		return cachedD;

	}
	public static SettingValue getCachedE(){
		if(cachedE == null)
		{
			cachedE = new SettingValue(DefaultValues.defaultE());
			cachedE.changeable = false;
		}

		return cachedE;

	}
	public static SettingValue getCachedF(){
		if(cachedF == null)
		{
			cachedF = new SettingValue(DefaultValues.defaultF());
			cachedF.changeable = false;
		}

		return cachedF;

	}
	public static SettingValue getCachedG(){
		if(cachedG == null)
		{
			cachedG = new SettingValue(DefaultValues.defaultG());
			cachedG.changeable = false;
		}

		return cachedG;

	}
	public static SettingValue getCachedH(){
		if(cachedH == null)
		{
			cachedH = new SettingValue(DefaultValues.defaultH());
			cachedH.changeable = false;
		}

		return cachedH;

	}
	/**
	 * The return value is never null. Either the field already holds an object made by new, or
	 * this call makes one and stores it before returning.
	 */
	public static SettingValue getCachedI(){
		if(cachedI == null)
		{
			cachedI = new SettingValue(DefaultValues.defaultI());
			cachedI.changeable = false;
		}

		return cachedI;

	}
	public static SettingValue getCachedJ(){
		if(cachedJ == null)
		{
			cachedJ = new SettingValue(DefaultValues.defaultJ());
			cachedJ.changeable = false;
		}

		return cachedJ;

	}
	/**
	 * Two calls to getCachedK return references that are == to each other. getCachedK and
	 * getCachedL return different objects, even if their defaults happen to be equal.
	 */
	public static SettingValue getCachedK(){
		if(cachedK == null)
		{
			cachedK = new SettingValue(DefaultValues.defaultK());
			cachedK.changeable = false;
		}

		return cachedK;

	}
	public static SettingValue getCachedL(){
		if(cachedL == null)
		{
			cachedL = new SettingValue(DefaultValues.defaultL());
			cachedL.changeable = false;
		}

		return cachedL;

	}
	public static SettingValue getCachedM(){
		if(cachedM == null)
		{
			cachedM = new SettingValue(DefaultValues.defaultM());
			cachedM.changeable = false;
		}

		return cachedM;

	}
	public static SettingValue getCachedN(){
		if(cachedN == null)
		{
			cachedN = new SettingValue(DefaultValues.defaultN());
			cachedN.changeable = false;
		}

		return cachedN;

	}
	public static SettingValue getCachedO(){
		if(cachedO == null)
		{
			cachedO = new SettingValue(DefaultValues.defaultO());
			cachedO.changeable = false;
		}

		return cachedO;

	}
	public static SettingValue getCachedP(){
		if(cachedP == null)
		{
			cachedP = new SettingValue(DefaultValues.defaultP());
			cachedP.changeable = false;
		}

		return cachedP;

	}
	public static SettingValue getCachedQ(){
		if(cachedQ == null)
		{
			cachedQ = new SettingValue(DefaultValues.defaultQ());
			// The flag write goes through the field that was just assigned, so it must come after
			// the assignment. Placed before it, the write would dereference a null field and throw
			// NullPointerException.
			cachedQ.changeable = false;
		}

		return cachedQ;

	}
	public static SettingValue getCachedR(){
		if(cachedR == null)
		{
			cachedR = new SettingValue(DefaultValues.defaultR());
			cachedR.changeable = false;
		}

		return cachedR;

	}
	public static SettingValue getCachedS(){
		if(cachedS == null)
		{
			cachedS = new SettingValue(DefaultValues.defaultS());
			cachedS.changeable = false;
		}

		return cachedS;

	}
	public static SettingValue getCachedT(){
		if(cachedT == null)
		{
			cachedT = new SettingValue(DefaultValues.defaultT());
			cachedT.changeable = false;
		}

		return cachedT;

	}
	public static SettingValue getCachedU(){
		if(cachedU == null)
		{
			cachedU = new SettingValue(DefaultValues.defaultU());
			cachedU.changeable = false;
		}

		return cachedU;

	}
	public static SettingValue getCachedV(){
		if(cachedV == null)
		{
			cachedV = new SettingValue(DefaultValues.defaultV());
			cachedV.changeable = false;
		}

		return cachedV;

	}
	public static SettingValue getCachedW(){
		if(cachedW == null)
		{
			cachedW = new SettingValue(DefaultValues.defaultW());
			cachedW.changeable = false;
		}

		return cachedW;

	}
	public static SettingValue getCachedX(){
		if(cachedX == null)
		{
			cachedX = new SettingValue(DefaultValues.defaultX());
			cachedX.changeable = false;
		}

		return cachedX;

	}
	public static SettingValue getCachedY(){
		if(cachedY == null)
		{
			cachedY = new SettingValue(DefaultValues.defaultY());
			cachedY.changeable = false;
		}

		return cachedY;

	}
	/**
	 * Last of the single-letter getters. getCachedUpperA below is a separate slot, not another
	 * name for this one.
	 */
	public static SettingValue getCachedZ(){
		if(cachedZ == null)
		{
			cachedZ = new SettingValue(DefaultValues.defaultZ());
			cachedZ.changeable = false;
		}

		return cachedZ;

	}
	/**
	 * Builds from DefaultValues.defaultUpperA() and leaves cachedA untouched. Calling this getter
	 * never causes the lower-case A default to be built.
	 */
	public static SettingValue getCachedUpperA(){
		if(cachedUpperA == null)
		{
			// DefaultValues.defaultUpperA() runs only on this path, at most once per successful
			// build. If it throws, cachedUpperA remains null and a later call tries again.
			cachedUpperA = new SettingValue(DefaultValues.defaultUpperA());
			// The flag is cleared here rather than by callers, so every holder of the shared
			// object receives it already flagged.
			cachedUpperA.changeable = false;
		}

		return cachedUpperA;

	}
	public static SettingValue getCachedUpperB(){
		if(cachedUpperB == null)
		{
			cachedUpperB = new SettingValue(DefaultValues.defaultUpperB());
			cachedUpperB.changeable = false;
		}

		return cachedUpperB;

	}
	public static SettingValue getCachedUpperC(){
		if(cachedUpperC == null)
		{
			cachedUpperC = new SettingValue(DefaultValues.defaultUpperC());
			cachedUpperC.changeable = false;
		}

		return cachedUpperC;

	}
	public static SettingValue getCachedUpperD(){
		if(cachedUpperD == null)
		{
			cachedUpperD = new SettingValue(DefaultValues.defaultUpperD());
			cachedUpperD.changeable = false;
		}

		return cachedUpperD;

	}
	public static SettingValue getCachedUpperE(){
		if(cachedUpperE == null)
		{
			cachedUpperE = new SettingValue(DefaultValues.defaultUpperE());
			cachedUpperE.changeable = false;
		}

		return cachedUpperE;

	}
	public static SettingValue getCachedUpperF(){
		if(cachedUpperF == null)
		{
			cachedUpperF = new SettingValue(DefaultValues.defaultUpperF());
			cachedUpperF.changeable = false;
		}

		return cachedUpperF;

	}
	public static SettingValue getCachedUpperG(){
		if(cachedUpperG == null)
		{
			cachedUpperG = new SettingValue(DefaultValues.defaultUpperG());
			cachedUpperG.changeable = false;
		}

		return cachedUpperG;

	}
	public static SettingValue getCachedUpperH(){
		if(cachedUpperH == null)
		{
			cachedUpperH = new SettingValue(DefaultValues.defaultUpperH());
			cachedUpperH.changeable = false;
		}

		return cachedUpperH;

	}
	public static SettingValue getCachedUpperI(){
		if(cachedUpperI == null)
		{
			cachedUpperI = new SettingValue(DefaultValues.defaultUpperI());
			cachedUpperI.changeable = false;
		}

		return cachedUpperI;

	}
	public static SettingValue getCachedUpperJ(){
		if(cachedUpperJ == null)
		{
			cachedUpperJ = new SettingValue(DefaultValues.defaultUpperJ());
			cachedUpperJ.changeable = false;
		}

		return cachedUpperJ;

	}
	/**
	 * After a successful first call, this getter does only a null test and a field read. Repeated
	 * calls cost far less than the first one, which calls into DefaultValues and allocates.
	 */
	public static SettingValue getCachedUpperK(){
		if(cachedUpperK == null)
		{
			cachedUpperK = new SettingValue(DefaultValues.defaultUpperK());
			cachedUpperK.changeable = false;
		}

		return cachedUpperK;

	}
	public static SettingValue getCachedUpperL(){
		if(cachedUpperL == null)
		{
			cachedUpperL = new SettingValue(DefaultValues.defaultUpperL());
			cachedUpperL.changeable = false;
		}

		return cachedUpperL;

	}
	public static SettingValue getCachedUpperM(){
		if(cachedUpperM == null)
		{
			cachedUpperM = new SettingValue(DefaultValues.defaultUpperM());
			cachedUpperM.changeable = false;
		}

		return cachedUpperM;

	}
	public static SettingValue getCachedUpperN(){
		if(cachedUpperN == null)
		{
			cachedUpperN = new SettingValue(DefaultValues.defaultUpperN());
			cachedUpperN.changeable = false;
		}

		return cachedUpperN;

	}
	public static SettingValue getCachedUpperO(){
		if(cachedUpperO == null)
		{
			cachedUpperO = new SettingValue(DefaultValues.defaultUpperO());
			cachedUpperO.changeable = false;
		}

		return cachedUpperO;

	}
	public static SettingValue getCachedUpperP(){
		if(cachedUpperP == null)
		{
			cachedUpperP = new SettingValue(DefaultValues.defaultUpperP());
			cachedUpperP.changeable = false;
		}

		return cachedUpperP;

	}
	public static SettingValue getCachedUpperQ(){
		if(cachedUpperQ == null)
		{
			cachedUpperQ = new SettingValue(DefaultValues.defaultUpperQ());
			cachedUpperQ.changeable = false;
		}

		return cachedUpperQ;

	}
	public static SettingValue getCachedUpperR(){
		if(cachedUpperR == null)
		{
			cachedUpperR = new SettingValue(DefaultValues.defaultUpperR());
			cachedUpperR.changeable = false;
		}

		return cachedUpperR;

	}
	public static SettingValue getCachedUpperS(){
		if(cachedUpperS == null)
		{
			cachedUpperS = new SettingValue(DefaultValues.defaultUpperS());
			cachedUpperS.changeable = false;
		}

		return cachedUpperS;

	}
	public static SettingValue getCachedUpperT(){
		if(cachedUpperT == null)
		{
			cachedUpperT = new SettingValue(DefaultValues.defaultUpperT());
			cachedUpperT.changeable = false;
		}

		return cachedUpperT;

	}
	public static SettingValue getCachedUpperU(){
		if(cachedUpperU == null)
		{
			cachedUpperU = new SettingValue(DefaultValues.defaultUpperU());
			cachedUpperU.changeable = false;
		}

		return cachedUpperU;

	}
	public static SettingValue getCachedUpperV(){
		if(cachedUpperV == null)
		{
			cachedUpperV = new SettingValue(DefaultValues.defaultUpperV());
			cachedUpperV.changeable = false;
		}

		return cachedUpperV;

	}
	public static SettingValue getCachedUpperW(){
		if(cachedUpperW == null)
		{
			cachedUpperW = new SettingValue(DefaultValues.defaultUpperW());
			cachedUpperW.changeable = false;
		}

		return cachedUpperW;

	}
	public static SettingValue getCachedUpperX(){
		if(cachedUpperX == null)
		{
			cachedUpperX = new SettingValue(DefaultValues.defaultUpperX());
			cachedUpperX.changeable = false;
		}

		return cachedUpperX;

	}
	public static SettingValue getCachedUpperY(){
		if(cachedUpperY == null)
		{
			cachedUpperY = new SettingValue(DefaultValues.defaultUpperY());
			cachedUpperY.changeable = false;
		}

		return cachedUpperY;

	}
	/**
	 * Last of the Upper getters. The two-letter getters that follow use their own fields, so none
	 * of them returns an object created here.
	 */
	public static SettingValue getCachedUpperZ(){
		if(cachedUpperZ == null)
		{
			cachedUpperZ = new SettingValue(DefaultValues.defaultUpperZ());
			cachedUpperZ.changeable = false;
		}

		return cachedUpperZ;

	}
	/**
	 * The two-letter getters follow the same steps. Here the suffix Aa links cachedAa to
	 * DefaultValues.defaultAa(), and a mismatch in any one of the three names would hand out the
	 * wrong default with no error.
	 */
	public static SettingValue getCachedAa(){
		if(cachedAa == null)
		{
			// Java evaluates defaultAa() fully before the SettingValue constructor runs, and
			// assigns cachedAa only after both finish. A failure in either step leaves the field
			// null.
			cachedAa = new SettingValue(DefaultValues.defaultAa());
			// Because cachedAa is assigned before this line, a caller that reaches the return
			// always gets the flagged object, never an unflagged one.
			cachedAa.changeable = false;
		}

		return cachedAa;

	}
	public static SettingValue getCachedAb(){
		if(cachedAb == null)
		{
			cachedAb = new SettingValue(DefaultValues.defaultAb());
			cachedAb.changeable = false;
		}

		return cachedAb;

	}
	public static SettingValue getCachedAc(){
		if(cachedAc == null)
		{
			cachedAc = new SettingValue(DefaultValues.defaultAc());
			cachedAc.changeable = false;
		}

		return cachedAc;

	}
	public static SettingValue getCachedAd(){
		if(cachedAd == null)
		{
			cachedAd = new SettingValue(DefaultValues.defaultAd());
			cachedAd.changeable = false;
		}

		return cachedAd;

	}
	public static SettingValue getCachedAe(){
		if(cachedAe == null)
		{
			cachedAe = new SettingValue(DefaultValues.defaultAe());
			cachedAe.changeable = false;
		}

		return cachedAe;

	}
	public static SettingValue getCachedAf(){
		if(cachedAf == null)
		{
			cachedAf = new SettingValue(DefaultValues.defaultAf());
			cachedAf.changeable = false;
		}

		return cachedAf;

	}
	public static SettingValue getCachedAg(){
		if(cachedAg == null)
		{
			cachedAg = new SettingValue(DefaultValues.defaultAg());
			cachedAg.changeable = false;
		}

		return cachedAg;

	}
	public static SettingValue getCachedAh(){
		if(cachedAh == null)
		{
			cachedAh = new SettingValue(DefaultValues.defaultAh());
			cachedAh.changeable = false;
		}

		return cachedAh;

	}
	public static SettingValue getCachedAi(){
		if(cachedAi == null)
		{
			cachedAi = new SettingValue(DefaultValues.defaultAi());
			cachedAi.changeable = false;
		}

		return cachedAi;

	}
	public static SettingValue getCachedAj(){
		if(cachedAj == null)
		{
			cachedAj = new SettingValue(DefaultValues.defaultAj());
			cachedAj.changeable = false;
		}

		return cachedAj;

	}
	public static SettingValue getCachedAk(){
		if(cachedAk == null)
		{
			cachedAk = new SettingValue(DefaultValues.defaultAk());
			cachedAk.changeable = false;
		}

		return cachedAk;

	}
	public static SettingValue getCachedAl(){
		if(cachedAl == null)
		{
			cachedAl = new SettingValue(DefaultValues.defaultAl());
			cachedAl.changeable = false;
		}

		return cachedAl;

	}
	public static SettingValue getCachedAm(){
		if(cachedAm == null)
		{
			cachedAm = new SettingValue(DefaultValues.defaultAm());
			cachedAm.changeable = false;
		}

		return cachedAm;

	}
	public static SettingValue getCachedAn(){
		if(cachedAn == null)
		{
			cachedAn = new SettingValue(DefaultValues.defaultAn());
			cachedAn.changeable = false;
		}

		return cachedAn;

	}
	public static SettingValue getCachedAo(){
		if(cachedAo == null)
		{
			cachedAo = new SettingValue(DefaultValues.defaultAo());
			cachedAo.changeable = false;
		}

		return cachedAo;

	}
	public static SettingValue getCachedAp(){
		if(cachedAp == null)
		{
			cachedAp = new SettingValue(DefaultValues.defaultAp());
			cachedAp.changeable = false;
		}

		return cachedAp;

	}
	public static SettingValue getCachedAq(){
		if(cachedAq == null)
		{
			cachedAq = new SettingValue(DefaultValues.defaultAq());
			cachedAq.changeable = false;
		}

		return cachedAq;

	}
	public static SettingValue getCachedAr(){
		if(cachedAr == null)
		{
			cachedAr = new SettingValue(DefaultValues.defaultAr());
			cachedAr.changeable = false;
		}

		return cachedAr;

	}
	public static SettingValue getCachedAs(){
		if(cachedAs == null)
		{
			cachedAs = new SettingValue(DefaultValues.defaultAs());
			cachedAs.changeable = false;
		}

		return cachedAs;

	}
	public static SettingValue getCachedAt(){
		if(cachedAt == null)
		{
			cachedAt = new SettingValue(DefaultValues.defaultAt());
			cachedAt.changeable = false;
		}

		return cachedAt;

	}
	public static SettingValue getCachedAu(){
		if(cachedAu == null)
		{
			cachedAu = new SettingValue(DefaultValues.defaultAu());
			cachedAu.changeable = false;
		}

		return cachedAu;

	}
	public static SettingValue getCachedAv(){
		if(cachedAv == null)
		{
			cachedAv = new SettingValue(DefaultValues.defaultAv());
			cachedAv.changeable = false;
		}

		return cachedAv;

	}
	public static SettingValue getCachedAw(){
		if(cachedAw == null)
		{
			cachedAw = new SettingValue(DefaultValues.defaultAw());
			cachedAw.changeable = false;
		}

		return cachedAw;

	}
	public static SettingValue getCachedAx(){
		if(cachedAx == null)
		{
			cachedAx = new SettingValue(DefaultValues.defaultAx());
			cachedAx.changeable = false;
		}

		return cachedAx;

	}
	public static SettingValue getCachedAy(){
		if(cachedAy == null)
		{
			cachedAy = new SettingValue(DefaultValues.defaultAy());
			cachedAy.changeable = false;
		}

		return cachedAy;

	}
	/**
	 * Last of the lowercase-after-A getters. getCachedAUpperA, which follows, is unrelated to
	 * cachedAz.
	 */
	public static SettingValue getCachedAz(){
		if(cachedAz == null)
		{
			cachedAz = new SettingValue(DefaultValues.defaultAz());
			cachedAz.changeable = false;
		}

		return cachedAz;

	}
	/**
	 * Begins the uppercase-after-A getters. Each reads and writes only its own cachedAUpper field.
	 */
	public static SettingValue getCachedAUpperA(){
		if(cachedAUpperA == null)
		{
			// The SettingValue is created from whatever DefaultValues.defaultAUpperA() returns at
			// that moment. Later calls reuse it and do not consult DefaultValues again.
			cachedAUpperA = new SettingValue(DefaultValues.defaultAUpperA());
			cachedAUpperA.changeable = false;
		}

		return cachedAUpperA;

	}
	public static SettingValue getCachedAUpperB(){
		if(cachedAUpperB == null)
		{
			cachedAUpperB = new SettingValue(DefaultValues.defaultAUpperB());
			cachedAUpperB.changeable = false;
		}

		return cachedAUpperB;

	}
	public static SettingValue getCachedAUpperC(){
		if(cachedAUpperC == null)
		{
			cachedAUpperC = new SettingValue(DefaultValues.defaultAUpperC());
			cachedAUpperC.changeable = false;
		}

		return cachedAUpperC;

	}
	public static SettingValue getCachedAUpperD(){
		if(cachedAUpperD == null)
		{
			cachedAUpperD = new SettingValue(DefaultValues.defaultAUpperD());
			cachedAUpperD.changeable = false;
		}

		return cachedAUpperD;

	}
	public static SettingValue getCachedAUpperE(){
		if(cachedAUpperE == null)
		{
			cachedAUpperE = new SettingValue(DefaultValues.defaultAUpperE());
			cachedAUpperE.changeable = false;
		}

		return cachedAUpperE;

	}
	public static SettingValue getCachedAUpperF(){
		if(cachedAUpperF == null)
		{
			cachedAUpperF = new SettingValue(DefaultValues.defaultAUpperF());
			cachedAUpperF.changeable = false;
		}

		return cachedAUpperF;

	}
	public static SettingValue getCachedAUpperG(){
		if(cachedAUpperG == null)
		{
			cachedAUpperG = new SettingValue(DefaultValues.defaultAUpperG());
			cachedAUpperG.changeable = false;
		}

		return cachedAUpperG;

	}
	public static SettingValue getCachedAUpperH(){
		if(cachedAUpperH == null)
		{
			cachedAUpperH = new SettingValue(DefaultValues.defaultAUpperH());
			cachedAUpperH.changeable = false;
		}

		return cachedAUpperH;

	}
	public static SettingValue getCachedAUpperI(){
		if(cachedAUpperI == null)
		{
			cachedAUpperI = new SettingValue(DefaultValues.defaultAUpperI());
			cachedAUpperI.changeable = false;
		}

		return cachedAUpperI;

	}
	public static SettingValue getCachedAUpperJ(){
		if(cachedAUpperJ == null)
		{
			cachedAUpperJ = new SettingValue(DefaultValues.defaultAUpperJ());
			cachedAUpperJ.changeable = false;
		}

		return cachedAUpperJ;

	}
	public static SettingValue getCachedAUpperK(){
		if(cachedAUpperK == null)
		{
			cachedAUpperK = new SettingValue(DefaultValues.defaultAUpperK());
			cachedAUpperK.changeable = false;
		}

		return cachedAUpperK;

	}
	public static SettingValue getCachedAUpperL(){
		if(cachedAUpperL == null)
		{
			cachedAUpperL = new SettingValue(DefaultValues.defaultAUpperL());
			cachedAUpperL.changeable = false;
		}

		return cachedAUpperL;

	}
	public static SettingValue getCachedAUpperM(){
		if(cachedAUpperM == null)
		{
			cachedAUpperM = new SettingValue(DefaultValues.defaultAUpperM());
			cachedAUpperM.changeable = false;
		}

		return cachedAUpperM;

	}
	public static SettingValue getCachedAUpperN(){
		if(cachedAUpperN == null)
		{
			cachedAUpperN = new SettingValue(DefaultValues.defaultAUpperN());
			cachedAUpperN.changeable = false;
		}

		return cachedAUpperN;

	}
	public static SettingValue getCachedAUpperO(){
		if(cachedAUpperO == null)
		{
			cachedAUpperO = new SettingValue(DefaultValues.defaultAUpperO());
			cachedAUpperO.changeable = false;
		}

		return cachedAUpperO;

	}
	public static SettingValue getCachedAUpperP(){
		if(cachedAUpperP == null)
		{
			cachedAUpperP = new SettingValue(DefaultValues.defaultAUpperP());
			cachedAUpperP.changeable = false;
		}

		return cachedAUpperP;

	}
	public static SettingValue getCachedAUpperQ(){
		if(cachedAUpperQ == null)
		{
			cachedAUpperQ = new SettingValue(DefaultValues.defaultAUpperQ());
			cachedAUpperQ.changeable = false;
		}

		return cachedAUpperQ;

	}
	public static SettingValue getCachedAUpperR(){
		if(cachedAUpperR == null)
		{
			cachedAUpperR = new SettingValue(DefaultValues.defaultAUpperR());
			cachedAUpperR.changeable = false;
		}

		return cachedAUpperR;

	}
	public static SettingValue getCachedAUpperS(){
		if(cachedAUpperS == null)
		{
			cachedAUpperS = new SettingValue(DefaultValues.defaultAUpperS());
			cachedAUpperS.changeable = false;
		}

		return cachedAUpperS;

	}
	public static SettingValue getCachedAUpperT(){
		if(cachedAUpperT == null)
		{
			cachedAUpperT = new SettingValue(DefaultValues.defaultAUpperT());
			cachedAUpperT.changeable = false;
		}

		return cachedAUpperT;

	}
	public static SettingValue getCachedAUpperU(){
		if(cachedAUpperU == null)
		{
			cachedAUpperU = new SettingValue(DefaultValues.defaultAUpperU());
			cachedAUpperU.changeable = false;
		}

		return cachedAUpperU;

	}
	public static SettingValue getCachedAUpperV(){
		if(cachedAUpperV == null)
		{
			cachedAUpperV = new SettingValue(DefaultValues.defaultAUpperV());
			cachedAUpperV.changeable = false;
		}

		return cachedAUpperV;

	}
	public static SettingValue getCachedAUpperW(){
		if(cachedAUpperW == null)
		{
			cachedAUpperW = new SettingValue(DefaultValues.defaultAUpperW());
			cachedAUpperW.changeable = false;
		}

		return cachedAUpperW;

	}
	public static SettingValue getCachedAUpperX(){
		if(cachedAUpperX == null)
		{
			cachedAUpperX = new SettingValue(DefaultValues.defaultAUpperX());
			cachedAUpperX.changeable = false;
		}

		return cachedAUpperX;

	}
	public static SettingValue getCachedAUpperY(){
		if(cachedAUpperY == null)
		{
			cachedAUpperY = new SettingValue(DefaultValues.defaultAUpperY());
			cachedAUpperY.changeable = false;
		}

		return cachedAUpperY;

	}
	/**
	 * Last of the AUpper getters. The B-prefixed getters that follow keep separate fields.
	 */
	public static SettingValue getCachedAUpperZ(){
		if(cachedAUpperZ == null)
		{
			cachedAUpperZ = new SettingValue(DefaultValues.defaultAUpperZ());
			cachedAUpperZ.changeable = false;
		}

		return cachedAUpperZ;

	}
	/**
	 * Begins the B-prefixed getters. Calling any of them has no effect on the A-prefixed or
	 * single-letter slots built earlier.
	 */
	public static SettingValue getCachedBa(){
		if(cachedBa == null)
		{
			// Reached only while cachedBa is null. That is on the first call, or on a later call
			// after an earlier attempt threw before the assignment.
			cachedBa = new SettingValue(DefaultValues.defaultBa());
			// Applied once, at creation. No later call sets the flag again, so the returned object
			// keeps whatever value it holds from then on.
			cachedBa.changeable = false;
		}

		return cachedBa;

	}
	public static SettingValue getCachedBb(){
		if(cachedBb == null)
		{
			cachedBb = new SettingValue(DefaultValues.defaultBb());
			cachedBb.changeable = false;
		}

		return cachedBb;

	}
	public static SettingValue getCachedBc(){
		if(cachedBc == null)
		{
			cachedBc = new SettingValue(DefaultValues.defaultBc());
			cachedBc.changeable = false;
		}

		return cachedBc;

	}
	public static SettingValue getCachedBd(){
		if(cachedBd == null)
		{
			cachedBd = new SettingValue(DefaultValues.defaultBd());
			cachedBd.changeable = false;
		}

		return cachedBd;

	}
	public static SettingValue getCachedBe(){
		if(cachedBe == null)
		{
			cachedBe = new SettingValue(DefaultValues.defaultBe());
			cachedBe.changeable = false;
		}

		return cachedBe;

	}
	public static SettingValue getCachedBf(){
		if(cachedBf == null)
		{
			cachedBf = new SettingValue(DefaultValues.defaultBf());
			cachedBf.changeable = false;
		}

		return cachedBf;

	}
	public static SettingValue getCachedBg(){
		if(cachedBg == null)
		{
			cachedBg = new SettingValue(DefaultValues.defaultBg());
			cachedBg.changeable = false;
		}

		return cachedBg;

	}
	public static SettingValue getCachedBh(){
		if(cachedBh == null)
		{
			cachedBh = new SettingValue(DefaultValues.defaultBh());
			cachedBh.changeable = false;
		}

		return cachedBh;

	}
	public static SettingValue getCachedBi(){
		if(cachedBi == null)
		{
			cachedBi = new SettingValue(DefaultValues.defaultBi());
			cachedBi.changeable = false;
		}

		return cachedBi;

	}
	public static SettingValue getCachedBj(){
		if(cachedBj == null)
		{
			cachedBj = new SettingValue(DefaultValues.defaultBj());
			cachedBj.changeable = false;
		}

		return cachedBj;

	}
	public static SettingValue getCachedBk(){
		if(cachedBk == null)
		{
			cachedBk = new SettingValue(DefaultValues.defaultBk());
			cachedBk.changeable = false;
		}

		return cachedBk;

	}
	public static SettingValue getCachedBl(){
		if(cachedBl == null)
		{
			cachedBl = new SettingValue(DefaultValues.defaultBl());
			cachedBl.changeable = false;
		}

		return cachedBl;

	}
	public static SettingValue getCachedBm(){
		if(cachedBm == null)
		{
			cachedBm = new SettingValue(DefaultValues.defaultBm());
			cachedBm.changeable = false;
		}

		return cachedBm;

	}
	public static SettingValue getCachedBn(){
		if(cachedBn == null)
		{
			cachedBn = new SettingValue(DefaultValues.defaultBn());
			cachedBn.changeable = false;
		}

		return cachedBn;

	}
	public static SettingValue getCachedBo(){
		if(cachedBo == null)
		{
			cachedBo = new SettingValue(DefaultValues.defaultBo());
			cachedBo.changeable = false;
		}

		return cachedBo;

	}
	public static SettingValue getCachedBp(){
		if(cachedBp == null)
		{
			cachedBp = new SettingValue(DefaultValues.defaultBp());
			cachedBp.changeable = false;
		}

		return cachedBp;

	}
	public static SettingValue getCachedBq(){
		if(cachedBq == null)
		{
			cachedBq = new SettingValue(DefaultValues.defaultBq());
			cachedBq.changeable = false;
		}

		return cachedBq;

	}
	public static SettingValue getCachedBr(){
		if(cachedBr == null)
		{
			cachedBr = new SettingValue(DefaultValues.defaultBr());
			cachedBr.changeable = false;
		}

		return cachedBr;

	}
	public static SettingValue getCachedBs(){
		if(cachedBs == null)
		{
			cachedBs = new SettingValue(DefaultValues.defaultBs());
			cachedBs.changeable = false;
		}

		return cachedBs;

	}
	public static SettingValue getCachedBt(){
		if(cachedBt == null)
		{
			cachedBt = new SettingValue(DefaultValues.defaultBt());
			cachedBt.changeable = false;
		}

		return cachedBt;

	}
	public static SettingValue getCachedBu(){
		if(cachedBu == null)
		{
			cachedBu = new SettingValue(DefaultValues.defaultBu());
			cachedBu.changeable = false;
		}

		return cachedBu;

	}
	public static SettingValue getCachedBv(){
		if(cachedBv == null)
		{
			cachedBv = new SettingValue(DefaultValues.defaultBv());
			cachedBv.changeable = false;
		}

		return cachedBv;

	}
	public static SettingValue getCachedBw(){
		if(cachedBw == null)
		{
			cachedBw = new SettingValue(DefaultValues.defaultBw());
			cachedBw.changeable = false;
		}

		return cachedBw;

	}
	public static SettingValue getCachedBx(){
		if(cachedBx == null)
		{
			cachedBx = new SettingValue(DefaultValues.defaultBx());
			cachedBx.changeable = false;
		}

		return cachedBx;

	}
	public static SettingValue getCachedBy(){
		if(cachedBy == null)
		{
			cachedBy = new SettingValue(DefaultValues.defaultBy());
			cachedBy.changeable = false;
		}

		return cachedBy;

	}
	/**
	 * Last of the lowercase-after-B getters. It follows the same check, build, flag and return
	 * order as all the others.
	 */
	public static SettingValue getCachedBz(){
		if(cachedBz == null)
		{
			cachedBz = new SettingValue(DefaultValues.defaultBz());
			cachedBz.changeable = false;
		}

		return cachedBz;

	}
	/**
	 * Begins the uppercase-after-B getters, which run from BUpperA to BUpperK. Each is paired only
	 * with the field and DefaultValues method of the same suffix.
	 */
	public static SettingValue getCachedBUpperA(){
		if(cachedBUpperA == null)
		{
			// A throw from DefaultValues.defaultBUpperA() passes straight to the caller, since
			// nothing here catches it, and cachedBUpperA stays null.
			cachedBUpperA = new SettingValue(DefaultValues.defaultBUpperA());
			// The flag is cleared before the object first leaves this method, matching every other
			// getter in the class.
			cachedBUpperA.changeable = false;
		}

		return cachedBUpperA;

	}
	public static SettingValue getCachedBUpperB(){
		if(cachedBUpperB == null)
		{
			cachedBUpperB = new SettingValue(DefaultValues.defaultBUpperB());
			cachedBUpperB.changeable = false;
		}

		return cachedBUpperB;

	}
	public static SettingValue getCachedBUpperC(){
		if(cachedBUpperC == null)
		{
			cachedBUpperC = new SettingValue(DefaultValues.defaultBUpperC());
			cachedBUpperC.changeable = false;
		}

		return cachedBUpperC;

	}
	public static SettingValue getCachedBUpperD(){
		if(cachedBUpperD == null)
		{
			cachedBUpperD = new SettingValue(DefaultValues.defaultBUpperD());
			cachedBUpperD.changeable = false;
		}

		return cachedBUpperD;

	}
	public static SettingValue getCachedBUpperE(){
		if(cachedBUpperE == null)
		{
			cachedBUpperE = new SettingValue(DefaultValues.defaultBUpperE());
			cachedBUpperE.changeable = false;
		}

		return cachedBUpperE;

	}
	public static SettingValue getCachedBUpperF(){
		if(cachedBUpperF == null)
		{
			cachedBUpperF = new SettingValue(DefaultValues.defaultBUpperF());
			cachedBUpperF.changeable = false;
		}

		return cachedBUpperF;

	}
	public static SettingValue getCachedBUpperG(){
		if(cachedBUpperG == null)
		{
			cachedBUpperG = new SettingValue(DefaultValues.defaultBUpperG());
			cachedBUpperG.changeable = false;
		}

		return cachedBUpperG;

	}
	public static SettingValue getCachedBUpperH(){
		if(cachedBUpperH == null)
		{
			cachedBUpperH = new SettingValue(DefaultValues.defaultBUpperH());
			cachedBUpperH.changeable = false;
		}

		return cachedBUpperH;

	}
	public static SettingValue getCachedBUpperI(){
		if(cachedBUpperI == null)
		{
			cachedBUpperI = new SettingValue(DefaultValues.defaultBUpperI());
			cachedBUpperI.changeable = false;
		}

		return cachedBUpperI;

	}
	public static SettingValue getCachedBUpperJ(){
		if(cachedBUpperJ == null)
		{
			cachedBUpperJ = new SettingValue(DefaultValues.defaultBUpperJ());
			cachedBUpperJ.changeable = false;
		}

		return cachedBUpperJ;

	}
	/**
	 * Last getter in the class. A new default would be added after this one, paired with its own
	 * field and DefaultValues method.
	 */
	public static SettingValue getCachedBUpperK(){
		// The shared object is built only while cachedBUpperK is null. Once set, every later call
		// skips DefaultValues.defaultBUpperK() entirely.
		if(cachedBUpperK == null)
		{
			cachedBUpperK = new SettingValue(DefaultValues.defaultBUpperK());
			cachedBUpperK.changeable = false;
		}

		// Returns the single shared instance, so results from separate calls are == to one
		// another.
		return cachedBUpperK;

	}


}
