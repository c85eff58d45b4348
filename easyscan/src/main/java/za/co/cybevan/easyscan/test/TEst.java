/*
 * Prints the value of EasyScanUtil.getOS, the string FileChooser checks for "win".
 */
package za.co.cybevan.easyscan.test;

import za.co.cybevan.easyscan.util.EasyScanUtil;

public class TEst {

	public static void main(String[] args) throws Exception{
		System.out.println(new EasyScanUtil().getOS());

	}

}
