/*
 * Maps a numeric event code and up to five string arguments from the game onto UMGameAgent or
 * MobclickAgent calls, one case per code. Numeric arguments arrive as strings and are parsed
 * inline with new Double or new Integer, so a non-numeric value throws NumberFormatException to
 * the caller. Custom events use the static AppActivity.mainAct as their Context. Codes outside 1
 * to 24 do nothing.
 */
package org.brironor.bridge;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import org.cocos2dx.lua.AppActivity;

public class AnalyticsBridge {
	/*pars:对应分析脚本参数类别
	 * 1.关卡开始
	 * 2.关卡失败
	 * 3.关卡完成
	 * 4.钻石关卡支付
	 * 5.钻石购买记录
	 * 6.钻石使用记录
	 * 7.游戏时间消耗
	 * 8.兵种升级点击
	 * 9.关卡结算
	 * 10.重新挑战次数
	 * 11.关卡内科技点击
	 * 12.关卡内奥义使用
	 * 13.买箱子
	 * 14.监视页面启动
	 * 15.监视页面关闭
	 * 16.玩家打开教程或者成就点击
	 * 17.切换radiobutton兵种点击()
	 * 18.充值调用统计
	 * 19.科技研究次数
	 * 20.新手引导
	 * 21.签到
	 * 22.波数挑战
	 * 23.简单试试
	 * 24.购买强化石
	 */
	public static void analytics(int pars,String p1,String p2,String p3,String p4,String p5){
		switch (pars) {
		case 1:
			UMGameAgent.startLevel(p1);
			break;
		case 2:
			UMGameAgent.failLevel(p1);
			break;
		case 3:
			UMGameAgent.finishLevel(p1);
			break;
		case 4:
			// p1, p3, p4 and p5 must parse as numbers; p2 passes through as text.
			UMGameAgent.pay(new Double(p1), p2, new Integer(p3), new Double(p4), new Integer(p5));
			break;
		case 5:
			UMGameAgent.buy(p1, new Integer(p2), new Double(p3));
			break;
		case 6:
			UMGameAgent.use(p1, new Integer(p2), new Double(p3));
			break;
		case 7:
			UMGameAgent.bonus(new Double(p1), new Integer(p2));
			break;
		case 8:
			// The event id is Up followed by p5, and the label is p1, p2 and 级 joined together;
			// for example p1=A, p2=3, p5=7 gives event Up7 with label A3级.
			UMGameAgent.onEvent(AppActivity.mainAct, "Up"+p5, p1+p2+"级");
			break;
		case 9:
			// Cases 9, 10, 11 and 13 send a map of named attributes; any argument not put into the
			// map is dropped, such as p5 here.
			HashMap<String,String> m9=new HashMap<String, String>();
			m9.put("stageId", p1);
			m9.put("starCount", p2);
			m9.put("maxStars", p3);
			m9.put("leftStone", p4);	
			UMGameAgent.onEvent(AppActivity.mainAct, "StarsInWar", m9);
			break;
		case 10:
			HashMap<String,String> m10=new HashMap<String, String>();
			m10.put("stageId", p1);
			m10.put("times", p2);
			m10.put("cost", p3);
			UMGameAgent.onEvent(AppActivity.mainAct, "ReFight", m10);
			break;
		case 11:
			HashMap<String,String> m11=new HashMap<String, String>();
			m11.put("stageId", p1);
			m11.put("id1", p2);
			m11.put("id2", p3);
			m11.put("id3", p4);
			m11.put("cost", p5);
			UMGameAgent.onEvent(AppActivity.mainAct, "TechInFight", m11);
			break;
		case 12:
			UMGameAgent.onEvent(AppActivity.mainAct, "UseBomb", p1);
			break;
		case 13:
			HashMap<String,String> m13=new HashMap<String, String>();
			m13.put("incase", p1);
			m13.put("rmb", p2);
			m13.put("gold", p3);
			m13.put("diamond", p4);
			UMGameAgent.onEvent(AppActivity.mainAct, "BuyInCase", m13);
			break;
		case 14:
			MobclickAgent.onPageStart(p1);
			break;
		case 15:
			MobclickAgent.onPageEnd(p1);
			break;
		case 16:
			// Only p1 equal to 1 records the help event; any other number, including 0, records
			// the achievement event.
			if(new Integer(p1)==1){
				UMGameAgent.onEvent(AppActivity.mainAct, "OnHelp");
			}else{
				System.out.println(p1);
				UMGameAgent.onEvent(AppActivity.mainAct, "OnAch");
			}
			break;
		case 17:
			UMGameAgent.onEvent(AppActivity.mainAct, "LevelUp", p1);
			break;
		case 18:
			// Result codes 1, 3 and 4 add a cancel, fail or success event labelled with p2. Any
			// other code adds none of these, but the PayChannel event with p3 is sent in every
			// case.
			switch (new Integer(p1)) {
			case 1:
				UMGameAgent.onEvent(AppActivity.mainAct, "PayCancle", p2);
				break;
			case 3:
				UMGameAgent.onEvent(AppActivity.mainAct, "PayFail", p2);
				break;
			case 4:
				UMGameAgent.onEvent(AppActivity.mainAct, "PayOk", p2);
				break;
			default:
				break;
			}
			UMGameAgent.onEvent(AppActivity.mainAct, "PayChannel", p3);
			break;
		case 19:
			UMGameAgent.onEvent(AppActivity.mainAct, "Tech"+p1, p2);
			break;
		case 20:
			UMGameAgent.onEvent(AppActivity.mainAct, "Guide", p1);
			break;
		case 21:
			UMGameAgent.onEvent(AppActivity.mainAct, "CheckIn", p1);
			break;
		case 22:
			// The wave number in p2 becomes part of the event id; for example p2=5 gives WaveS5,
			// labelled with p1.
			UMGameAgent.onEvent(AppActivity.mainAct, "WaveS"+p2, p1);
			break;
		case 23:
			UMGameAgent.onEvent(AppActivity.mainAct, "BeEasy", p1);
			break;
		case 24:
			UMGameAgent.onEvent(AppActivity.mainAct, "BuyStone",p1);
			break;
		default:
			break;
		}
	}
}
