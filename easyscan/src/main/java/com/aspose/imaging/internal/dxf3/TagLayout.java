/*
 * Holds one record's worth of typed parameter objects and exposes each through a getter and
 * setter. The record has strings, shorts, doubles, ints, booleans and six lists of doubles. The
 * constructor builds every scalar parameter with its own integer code and starts every list empty,
 * so a fresh instance never returns null from a getter until a setter puts null in. No member here
 * parses or writes data itself. A visitor reaches the fields through acceptReader, which passes
 * this object to the visitor's visit method; the visitor then reads or fills values through the
 * accessors shown here.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Extends DxfRecordEntity for its flags and its visitor hook. Beyond that it is a flat bag of
 * parameter references with no logic of its own. The class does not check that fields stay set or
 * stay in any relation to each other. Whatever order or consistency the record needs must be kept
 * by the code that calls these accessors.
 */
public class TagLayout extends DxfRecordEntity {
    /**
     * Each scalar field holds a parameter object, not a raw value, and the object is tied to the
     * integer code passed to it in the constructor. Replacing a field through its setter swaps the
     * whole object, code included. The new object's code may differ from the one the constructor
     * chose.
     */
    private StringParam slotOne;
    private StringParam slotTwo;
    private ShortParam slotThree;
    private DoubleParam codeA;
    private IntParam dataA;
    private ShortParam valueB;
    private DoubleParam codeB;
    private IntParam dataB;
    private DoubleParam codeC;
    private ShortParam valueC;
    private StringParam slotFour;
    private ShortParam valueD;
    private ShortParam valueE;
    private ShortParam valueF;
    /**
     * This is the first of six lists of DoubleParam; the others are codeListB to codeListF. Unlike
     * the scalar fields, a list has no code of its own, so each element carries whatever code it
     * was built with. A list may hold any number of elements, including none.
     */
    private List<DoubleParam> codeListA;
    private DoubleParam codeD;
    private ShortParam valueG;
    private DoubleParam codeE;
    private IntParam dataC;
    private DoubleParam codeF;
    private ShortParam valueH;
    private StringParam slotFive;
    private ShortParam valueI;
    private ShortParam valueJ;
    private ShortParam valueK;
    private List<DoubleParam> codeListB;
    private DoubleParam codeG;
    private ShortParam valueL;
    private StringParam slotSix;
    private ShortParam valueM;
    private ShortParam valueN;
    private ShortParam valueO;
    private List<DoubleParam> codeListC;
    private DoubleParam codeH;
    private DoubleParam codeI;
    private ShortParam valueP;
    private StringParam slotSeven;
    private ShortParam valueQ;
    private ShortParam valueR;
    private ShortParam valueS;
    private List<DoubleParam> codeListD;
    private DoubleParam codeJ;
    private ShortParam valueT;
    private StringParam slotEight;
    private ShortParam valueU;
    private ShortParam valueV;
    private ShortParam valueW;
    private List<DoubleParam> codeListE;
    private DoubleParam codeK;
    private DoubleParam codeL;
    private ShortParam valueX;
    private StringParam slotNine;
    private ShortParam valueY;
    private ShortParam valueZ;
    private ShortParam valueAa;
    private List<DoubleParam> codeListF;
    private DoubleParam codeM;
    private DoubleParam codeN;
    private DoubleParam codeO;
    private DoubleParam codeP;
    /**
     * This is the first of four BooleanParam fields; the others are byteB, byteC and byteD. Each
     * has its own code, from 290 to 293.
     */
    private BooleanParam byteA;
    private DoubleParam codeQ;
    private ShortParam valueAb;
    private ShortParam valueAc;
    private DoubleParam codeR;
    private DoubleParam codeS;
    private ShortParam valueAd;
    private StringParam slotTen;
    private ShortParam valueAe;
    private ShortParam valueAf;
    private ShortParam valueAg;
    private DoubleParam codeT;
    private BooleanParam byteB;
    private ShortParam valueAh;
    private ShortParam valueAi;
    private StringParam slotEleven;
    private BooleanParam byteC;
    private IntParam dataD;
    private DoubleParam codeU;
    private StringParam slotTwelve;
    private BooleanParam byteD;
    private IntParam dataE;
    private IntParam dataF;
    private StringParam slotThirteen;
    private ShortParam valueAj;
    private DoubleParam codeV;
    private IntParam dataG;
    private DoubleParam codeW;
    private IntParam dataH;
    private IntParam dataI;
    private ShortParam valueAk;

    /**
     * Builds every field eagerly, so all getters return non-null objects right after construction.
     * Without this, a visitor that calls a getter and then sets a value on the result would fail
     * on a null reference.
     */
    public TagLayout() {
        // Calls a setter inherited from DxfRecordEntity before any field is built. The number is
        // passed through as given, and its meaning lives in the base class.
        setFlags(58);
        // Codes repeat across fields in this constructor. For example, 3 goes to slotFour and
        // slotTen, 42 to codeC and codeS, and 90 to dataA and dataG. The code alone therefore does
        // not single out a field; only the field an object sits in does.
        this.slotOne = new StringParam(1);
        this.slotTwo = new StringParam(2);
        this.slotThree = new ShortParam(70);
        this.codeA = new DoubleParam(40);
        this.dataA = new IntParam(90);
        this.valueB = new ShortParam(71);
        this.codeB = new DoubleParam(41);
        this.dataB = new IntParam(91);
        this.codeC = new DoubleParam(42);
        this.valueC = new ShortParam(72);
        this.slotFour = new StringParam(3);
        this.valueD = new ShortParam(73);
        this.valueE = new ShortParam(74);
        this.valueF = new ShortParam(75);
        // Lists start empty rather than null. Code that iterates codeListA before anything is
        // added simply sees zero elements.
        this.codeListA = new List<>();
        this.codeD = new DoubleParam(44);
        this.valueG = new ShortParam(76);
        this.codeE = new DoubleParam(45);
        this.dataC = new IntParam(92);
        this.codeF = new DoubleParam(46);
        this.valueH = new ShortParam(77);
        this.slotFive = new StringParam(4);
        this.valueI = new ShortParam(78);
        this.valueJ = new ShortParam(79);
        // From here the short codes move into the 170s, after 70 to 79 were used for slotThree
        // through valueJ.
        this.valueK = new ShortParam(170);
        this.codeListB = new List<>();
        this.codeG = new DoubleParam(48);
        this.valueL = new ShortParam(171);
        this.slotSix = new StringParam(6);
        this.valueM = new ShortParam(172);
        this.valueN = new ShortParam(173);
        this.valueO = new ShortParam(174);
        this.codeListC = new List<>();
        this.codeH = new DoubleParam(140);
        this.codeI = new DoubleParam(141);
        this.valueP = new ShortParam(175);
        this.slotSeven = new StringParam(7);
        this.valueQ = new ShortParam(176);
        this.valueR = new ShortParam(177);
        this.valueS = new ShortParam(178);
        this.codeListD = new List<>();
        this.codeJ = new DoubleParam(143);
        this.valueT = new ShortParam(179);
        this.slotEight = new StringParam(8);
        this.valueU = new ShortParam(270);
        this.valueV = new ShortParam(271);
        this.valueW = new ShortParam(272);
        this.codeListE = new List<>();
        this.codeK = new DoubleParam(145);
        this.codeL = new DoubleParam(146);
        this.valueX = new ShortParam(273);
        this.slotNine = new StringParam(9);
        this.valueY = new ShortParam(274);
        this.valueZ = new ShortParam(275);
        this.valueAa = new ShortParam(276);
        this.codeListF = new List<>();
        this.codeM = new DoubleParam(460);
        this.codeN = new DoubleParam(461);
        this.codeO = new DoubleParam(462);
        this.codeP = new DoubleParam(463);
        this.byteA = new BooleanParam(290);
        this.codeQ = new DoubleParam(464);
        // 270 and 271 are given again here, after valueU and valueV took them above. Later, 270 is
        // used a third time for valueAj.
        this.valueAb = new ShortParam(270);
        this.valueAc = new ShortParam(271);
        this.codeR = new DoubleParam(465);
        // This block reuses the codes of an earlier run: 42, 72, 3, 73, 74 and 75. They match
        // codeC, valueC, slotFour, valueD, valueE and valueF in the same order. The two runs are
        // kept apart only by which field each object is stored in.
        this.codeS = new DoubleParam(42);
        this.valueAd = new ShortParam(72);
        this.slotTen = new StringParam(3);
        this.valueAe = new ShortParam(73);
        this.valueAf = new ShortParam(74);
        this.valueAg = new ShortParam(75);
        this.codeT = new DoubleParam(43);
        this.byteB = new BooleanParam(293);
        this.valueAh = new ShortParam(272);
        this.valueAi = new ShortParam(273);
        this.slotEleven = new StringParam(300);
        this.byteC = new BooleanParam(291);
        // 271 is now given to an IntParam, while the ShortParam fields valueV and valueAc already
        // hold 271. So the same number maps to two value types in this record.
        this.dataD = new IntParam(271);
        this.codeU = new DoubleParam(469);
        this.slotTwelve = new StringParam(301);
        this.byteD = new BooleanParam(292);
        this.dataE = new IntParam(62);
        this.dataF = new IntParam(420);
        this.slotThirteen = new StringParam(430);
        this.valueAj = new ShortParam(270);
        this.codeV = new DoubleParam(148);
        // dataG gets 90, the same code as dataA built near the top.
        this.dataG = new IntParam(90);
        this.codeW = new DoubleParam(468);
        this.dataH = new IntParam(93);
        this.dataI = new IntParam(94);
        // valueAk is the last field built. After this line every field, all six lists included,
        // holds a new object owned by this instance.
        this.valueAk = new ShortParam(282);
    }

    /**
     * Returns the stored reference itself, not a copy. A caller that changes the returned object's
     * value changes this record's slotOne directly.
     */
    public final StringParam getSlotOne() {
        return this.slotOne;
    }

    /**
     * Stores the given reference as is, with no null check and no check of its code. After
     * setSlotOne(null), getSlotOne returns null until another object is set.
     */
    public final void setSlotOne(StringParam value) {
        this.slotOne = value;
    }

    public final StringParam getSlotTwo() {
        return this.slotTwo;
    }

    public final void setSlotTwo(StringParam value) {
        this.slotTwo = value;
    }

    public final ShortParam getSlotThree() {
        return this.slotThree;
    }

    public final void setSlotThree(ShortParam value) {
        this.slotThree = value;
    }

    public final DoubleParam getCodeA() {
        return this.codeA;
    }

    public final void setCodeA(DoubleParam value) {
        this.codeA = value;
    }

    public final IntParam getDataA() {
        return this.dataA;
    }

    public final void setDataA(IntParam value) {
        this.dataA = value;
    }

    public final ShortParam getValueB() {
        return this.valueB;
    }

    public final void setValueB(ShortParam value) {
        this.valueB = value;
    }

    public final DoubleParam getCodeB() {
        return this.codeB;
    }

    public final void setCodeB(DoubleParam value) {
        this.codeB = value;
    }

    public final IntParam getDataB() {
        return this.dataB;
    }

    public final void setDataB(IntParam value) {
        this.dataB = value;
    }

    public final DoubleParam getCodeC() {
        return this.codeC;
    }

    public final void setCodeC(DoubleParam value) {
        this.codeC = value;
    }

    public final ShortParam getValueC() {
        return this.valueC;
    }

    public final void setValueC(ShortParam value) {
        this.valueC = value;
    }

    public final StringParam getSlotFour() {
        return this.slotFour;
    }

    public final void setSlotFour(StringParam value) {
        this.slotFour = value;
    }

    public final ShortParam getValueD() {
        return this.valueD;
    }

    public final void setValueD(ShortParam value) {
        this.valueD = value;
    }

    public final ShortParam getValueE() {
        return this.valueE;
    }

    public final void setValueE(ShortParam value) {
        this.valueE = value;
    }

    public final ShortParam getValueF() {
        return this.valueF;
    }

    public final void setValueF(ShortParam value) {
        this.valueF = value;
    }

    /**
     * Hands out the live list. Adding or removing DoubleParam elements through the result changes
     * what this record holds, and no setter call is needed.
     */
    public final List<DoubleParam> getCodeListA() {
        return this.codeListA;
    }

    /**
     * Replaces the list reference. The list held before is no longer reached from this record, but
     * callers that kept it can still change it without affecting this record. Passing null leaves
     * getCodeListA returning null.
     */
    public final void setCodeListA(List<DoubleParam> value) {
        this.codeListA = value;
    }

    public final DoubleParam getCodeD() {
        return this.codeD;
    }

    public final void setCodeD(DoubleParam value) {
        this.codeD = value;
    }

    public final ShortParam getValueG() {
        return this.valueG;
    }

    public final void setValueG(ShortParam value) {
        this.valueG = value;
    }

    public final DoubleParam getCodeE() {
        return this.codeE;
    }

    public final void setCodeE(DoubleParam value) {
        this.codeE = value;
    }

    public final IntParam getDataC() {
        return this.dataC;
    }

    public final void setDataC(IntParam value) {
        this.dataC = value;
    }

    public final DoubleParam getCodeF() {
        return this.codeF;
    }

    public final void setCodeF(DoubleParam value) {
        this.codeF = value;
    }

    public final ShortParam getValueH() {
        return this.valueH;
    }

    public final void setValueH(ShortParam value) {
        this.valueH = value;
    }

    public final StringParam getSlotFive() {
        return this.slotFive;
    }

    public final void setSlotFive(StringParam value) {
        this.slotFive = value;
    }

    public final ShortParam getValueI() {
        return this.valueI;
    }

    public final void setValueI(ShortParam value) {
        this.valueI = value;
    }

    public final ShortParam getValueJ() {
        return this.valueJ;
    }

    public final void setValueJ(ShortParam value) {
        this.valueJ = value;
    }

    public final ShortParam getValueK() {
        return this.valueK;
    }

    public final void setValueK(ShortParam value) {
        this.valueK = value;
    }

    /**
     * Like the other list getters, this returns the same object every time until setCodeListB
     * swaps it.
     */
    public final List<DoubleParam> getCodeListB() {
        return this.codeListB;
    }

    public final void setCodeListB(List<DoubleParam> value) {
        this.codeListB = value;
    }

    public final DoubleParam getCodeG() {
        return this.codeG;
    }

    public final void setCodeG(DoubleParam value) {
        this.codeG = value;
    }

    public final ShortParam getValueL() {
        return this.valueL;
    }

    public final void setValueL(ShortParam value) {
        this.valueL = value;
    }

    public final StringParam getSlotSix() {
        return this.slotSix;
    }

    public final void setSlotSix(StringParam value) {
        this.slotSix = value;
    }

    public final ShortParam getValueM() {
        return this.valueM;
    }

    public final void setValueM(ShortParam value) {
        this.valueM = value;
    }

    public final ShortParam getValueN() {
        return this.valueN;
    }

    public final void setValueN(ShortParam value) {
        this.valueN = value;
    }

    public final ShortParam getValueO() {
        return this.valueO;
    }

    public final void setValueO(ShortParam value) {
        this.valueO = value;
    }

    public final List<DoubleParam> getCodeListC() {
        return this.codeListC;
    }

    public final void setCodeListC(List<DoubleParam> value) {
        this.codeListC = value;
    }

    /**
     * codeH and codeI are built with 140 and 141. These are the first double codes above 100 in
     * this record.
     */
    public final DoubleParam getCodeH() {
        return this.codeH;
    }

    public final void setCodeH(DoubleParam value) {
        this.codeH = value;
    }

    public final DoubleParam getCodeI() {
        return this.codeI;
    }

    public final void setCodeI(DoubleParam value) {
        this.codeI = value;
    }

    public final ShortParam getValueP() {
        return this.valueP;
    }

    public final void setValueP(ShortParam value) {
        this.valueP = value;
    }

    public final StringParam getSlotSeven() {
        return this.slotSeven;
    }

    public final void setSlotSeven(StringParam value) {
        this.slotSeven = value;
    }

    public final ShortParam getValueQ() {
        return this.valueQ;
    }

    public final void setValueQ(ShortParam value) {
        this.valueQ = value;
    }

    public final ShortParam getValueR() {
        return this.valueR;
    }

    public final void setValueR(ShortParam value) {
        this.valueR = value;
    }

    public final ShortParam getValueS() {
        return this.valueS;
    }

    public final void setValueS(ShortParam value) {
        this.valueS = value;
    }

    public final List<DoubleParam> getCodeListD() {
        return this.codeListD;
    }

    public final void setCodeListD(List<DoubleParam> value) {
        this.codeListD = value;
    }

    public final DoubleParam getCodeJ() {
        return this.codeJ;
    }

    public final void setCodeJ(DoubleParam value) {
        this.codeJ = value;
    }

    public final ShortParam getValueT() {
        return this.valueT;
    }

    public final void setValueT(ShortParam value) {
        this.valueT = value;
    }

    public final StringParam getSlotEight() {
        return this.slotEight;
    }

    public final void setSlotEight(StringParam value) {
        this.slotEight = value;
    }

    public final ShortParam getValueU() {
        return this.valueU;
    }

    public final void setValueU(ShortParam value) {
        this.valueU = value;
    }

    public final ShortParam getValueV() {
        return this.valueV;
    }

    public final void setValueV(ShortParam value) {
        this.valueV = value;
    }

    public final ShortParam getValueW() {
        return this.valueW;
    }

    public final void setValueW(ShortParam value) {
        this.valueW = value;
    }

    public final List<DoubleParam> getCodeListE() {
        return this.codeListE;
    }

    public final void setCodeListE(List<DoubleParam> value) {
        this.codeListE = value;
    }

    public final DoubleParam getCodeK() {
        return this.codeK;
    }

    public final void setCodeK(DoubleParam value) {
        this.codeK = value;
    }

    public final DoubleParam getCodeL() {
        return this.codeL;
    }

    public final void setCodeL(DoubleParam value) {
        this.codeL = value;
    }

    public final ShortParam getValueX() {
        return this.valueX;
    }

    public final void setValueX(ShortParam value) {
        this.valueX = value;
    }

    public final StringParam getSlotNine() {
        return this.slotNine;
    }

    public final void setSlotNine(StringParam value) {
        this.slotNine = value;
    }

    public final ShortParam getValueY() {
        return this.valueY;
    }

    public final void setValueY(ShortParam value) {
        this.valueY = value;
    }

    public final ShortParam getValueZ() {
        return this.valueZ;
    }

    public final void setValueZ(ShortParam value) {
        this.valueZ = value;
    }

    public final ShortParam getValueAa() {
        return this.valueAa;
    }

    public final void setValueAa(ShortParam value) {
        this.valueAa = value;
    }

    /**
     * codeListF is the last of the six lists. It behaves the same way: live reference, empty at
     * construction.
     */
    public final List<DoubleParam> getCodeListF() {
        return this.codeListF;
    }

    public final void setCodeListF(List<DoubleParam> value) {
        this.codeListF = value;
    }

    public final DoubleParam getCodeM() {
        return this.codeM;
    }

    public final void setCodeM(DoubleParam value) {
        this.codeM = value;
    }

    public final DoubleParam getCodeN() {
        return this.codeN;
    }

    public final void setCodeN(DoubleParam value) {
        this.codeN = value;
    }

    public final DoubleParam getCodeO() {
        return this.codeO;
    }

    public final void setCodeO(DoubleParam value) {
        this.codeO = value;
    }

    public final DoubleParam getCodeP() {
        return this.codeP;
    }

    public final void setCodeP(DoubleParam value) {
        this.codeP = value;
    }

    /**
     * Returns the BooleanParam built with 290. This is the first of the boolean fields.
     */
    public final BooleanParam getByteA() {
        return this.byteA;
    }

    public final void setByteA(BooleanParam value) {
        this.byteA = value;
    }

    public final DoubleParam getCodeQ() {
        return this.codeQ;
    }

    public final void setCodeQ(DoubleParam value) {
        this.codeQ = value;
    }

    public final ShortParam getValueAb() {
        return this.valueAb;
    }

    public final void setValueAb(ShortParam value) {
        this.valueAb = value;
    }

    public final ShortParam getValueAc() {
        return this.valueAc;
    }

    public final void setValueAc(ShortParam value) {
        this.valueAc = value;
    }

    public final DoubleParam getCodeR() {
        return this.codeR;
    }

    public final void setCodeR(DoubleParam value) {
        this.codeR = value;
    }

    /**
     * codeS holds its own DoubleParam, separate from codeC's, even though both were built with 42.
     * Setting one does not touch the other.
     */
    public final DoubleParam getCodeS() {
        return this.codeS;
    }

    public final void setCodeS(DoubleParam value) {
        this.codeS = value;
    }

    public final ShortParam getValueAd() {
        return this.valueAd;
    }

    public final void setValueAd(ShortParam value) {
        this.valueAd = value;
    }

    /**
     * slotTen and slotFour are separate StringParam objects that both start with code 3.
     */
    public final StringParam getSlotTen() {
        return this.slotTen;
    }

    public final void setSlotTen(StringParam value) {
        this.slotTen = value;
    }

    public final ShortParam getValueAe() {
        return this.valueAe;
    }

    public final void setValueAe(ShortParam value) {
        this.valueAe = value;
    }

    public final ShortParam getValueAf() {
        return this.valueAf;
    }

    public final void setValueAf(ShortParam value) {
        this.valueAf = value;
    }

    public final ShortParam getValueAg() {
        return this.valueAg;
    }

    public final void setValueAg(ShortParam value) {
        this.valueAg = value;
    }

    public final DoubleParam getCodeT() {
        return this.codeT;
    }

    public final void setCodeT(DoubleParam value) {
        this.codeT = value;
    }

    public final BooleanParam getByteB() {
        return this.byteB;
    }

    public final void setByteB(BooleanParam value) {
        this.byteB = value;
    }

    public final ShortParam getValueAh() {
        return this.valueAh;
    }

    public final void setValueAh(ShortParam value) {
        this.valueAh = value;
    }

    public final ShortParam getValueAi() {
        return this.valueAi;
    }

    public final void setValueAi(ShortParam value) {
        this.valueAi = value;
    }

    public final StringParam getSlotEleven() {
        return this.slotEleven;
    }

    public final void setSlotEleven(StringParam value) {
        this.slotEleven = value;
    }

    public final BooleanParam getByteC() {
        return this.byteC;
    }

    public final void setByteC(BooleanParam value) {
        this.byteC = value;
    }

    /**
     * dataD is an IntParam with code 271, while the ShortParam fields valueV and valueAc share
     * that number. Any caller that picks a field must go by the accessor name, not the number.
     */
    public final IntParam getDataD() {
        return this.dataD;
    }

    public final void setDataD(IntParam value) {
        this.dataD = value;
    }

    public final DoubleParam getCodeU() {
        return this.codeU;
    }

    public final void setCodeU(DoubleParam value) {
        this.codeU = value;
    }

    public final StringParam getSlotTwelve() {
        return this.slotTwelve;
    }

    public final void setSlotTwelve(StringParam value) {
        this.slotTwelve = value;
    }

    public final BooleanParam getByteD() {
        return this.byteD;
    }

    public final void setByteD(BooleanParam value) {
        this.byteD = value;
    }

    public final IntParam getDataE() {
        return this.dataE;
    }

    public final void setDataE(IntParam value) {
        this.dataE = value;
    }

    public final IntParam getDataF() {
        return this.dataF;
    }

    public final void setDataF(IntParam value) {
        this.dataF = value;
    }

    public final StringParam getSlotThirteen() {
        return this.slotThirteen;
    }

    public final void setSlotThirteen(StringParam value) {
        this.slotThirteen = value;
    }

    /**
     * valueAj is the third ShortParam built with 270, after valueU and valueAb.
     */
    public final ShortParam getValueAj() {
        return this.valueAj;
    }

    public final void setValueAj(ShortParam value) {
        this.valueAj = value;
    }

    public final DoubleParam getCodeV() {
        return this.codeV;
    }

    public final void setCodeV(DoubleParam value) {
        this.codeV = value;
    }

    /**
     * dataG starts with code 90, like dataA, but the two objects are independent.
     */
    public final IntParam getDataG() {
        return this.dataG;
    }

    public final void setDataG(IntParam value) {
        this.dataG = value;
    }

    public final DoubleParam getCodeW() {
        return this.codeW;
    }

    public final void setCodeW(DoubleParam value) {
        this.codeW = value;
    }

    public final IntParam getDataH() {
        return this.dataH;
    }

    public final void setDataH(IntParam value) {
        this.dataH = value;
    }

    public final IntParam getDataI() {
        return this.dataI;
    }

    public final void setDataI(IntParam value) {
        this.dataI = value;
    }

    /**
     * valueAk, built with 282, is the last accessor pair. Like every setter here, its setter
     * accepts any reference, null included.
     */
    public final ShortParam getValueAk() {
        return this.valueAk;
    }

    public final void setValueAk(ShortParam value) {
        this.valueAk = value;
    }

    /**
     * Double dispatch: the visitor's visit overload is chosen at compile time for the static type
     * TagLayout, so the visitor gets this concrete record. The visitor is expected to work on the
     * fields through the accessors above. This method adds nothing else and passes on whatever the
     * visitor throws. A null reader causes a NullPointerException here.
     */
    @Override
    public void acceptReader(ObjectVisitor reader) {
        reader.visit(this);
    }
}
