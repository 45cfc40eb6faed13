/*
 * Extends GrWXAppRegister unchanged, giving it a class in this package.
 */
package com.welnemex.mobile.ljzc.gw;

import com.solsavio.gamesdk.service.GrWXAppRegister;

public class AppRegister extends GrWXAppRegister {

}
