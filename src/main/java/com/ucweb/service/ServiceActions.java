package com.ucweb.service;

import com.ucweb.bridge.ServiceManagerBridge;
import com.ucweb.controller.BinaryRecord;
import com.ucweb.util.ByteCommandParser;

import java.io.UnsupportedEncodingException;

/**
 * Static wrappers over one shared ServiceManagerBridge. Call prepareAction first, then set
 * attributes, then handle the action.
 */
public final class ServiceActions {
	private final static ServiceManagerBridge bridge = new ServiceManagerBridge();


	/**
	 * \gb2312 创建一个新的ACTION请求
	 *
	 * @param id ACTION类型的枚举值
	 * @return @c true if succeeded.
	 */
	public static boolean prepareAction(int id) {
		return bridge.native_prepareAction(id);
	}

	public static void onResume(){
		bridge.native_onResume();
	}

	public static void onSuspend(){
		bridge.native_onSuspend();
	}

	public static void onDestroy(){
		bridge.native_onDestroy();
	}
	
	/**
	 * 为ACTION指定一个字符串类型的属性值.
     *
	 * \note 可以在prepareAction之后, handleSyncAction, handleAsyncAction之前对属性进行设置
	 *
	 * @param actionId ACTION类型
	 * @param attrId 该Action对应的属性名的枚举值
	 * @param value 属性值, UTF-8编码后传入; null时不设置
	 * @return @c true if succeeded.
	 */
	public static boolean setStringAttribute(int actionId, int attrId, String value) {
		boolean rc = false;
		// A null value skips the native call and returns false.
		if (value != null) {
			try {
				rc = bridge.native_setActionAttribute(actionId, attrId, value.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				rc = false;
			}
		}
		return rc;
	}
	
	public static boolean setBytesAttribute(int actionId, int attrId, byte[] value)
	{
		return bridge.native_setActionAttribute(actionId, attrId, value);
	}

	/**
	 * 为ACTION指定一个整形类型的属性值.
	 *
	 * @param actionId ACTION类型
	 * @param attrId 该Action对应的属性类型
	 * @param value 属性值
	 * @return @c true if succeeded.
	 */
	public static boolean setIntAttribute(int actionId, int attrId, int value) {
		return bridge.native_setActionAttribute(actionId, attrId, value);
	}
	
    /**
     * 
     * @param actionId
     * @param attrId
     * @return @c true if succeeded.
     */
    public static boolean handleAsyncAction(int actionId, int attrId)
    {
        return bridge.native_handleAsyncAction(actionId, attrId, 0);
    }

    /**
     * 
     * @param actionId ACTION类型
     * @param attrId
     * @param requestId 传给native的请求参数
     * @return @c true if succeeded.
     */
    public static boolean handleAsyncActionWithArg(int actionId, int attrId, int requestId)
    {
        return bridge.native_handleAsyncAction(actionId, attrId, requestId);
    }
    
    public static BinaryRecord handleSyncAction(int actionId, int attrId)
    {
        BinaryRecord binaryRecord = null;
        byte abyte0[] = bridge.native_handleSyncAction(actionId, attrId);
        // Null, empty, or a leading 0 byte means no record. A parse failure also returns null.
        if(abyte0 != null && abyte0.length > 0 && abyte0[0] != 0)
        {
            binaryRecord = new BinaryRecord(abyte0);
            if(!ByteCommandParser.parse(binaryRecord))
                binaryRecord = null;
        }
        return binaryRecord;
    }
	
	/**
	 * Returns a string value of the service data, decoded as UTF-8.
	 *
	 * @param result
	 * @param id 获取哪个类型的数据
	 * @param defVal returned when there is no value or it is empty
	 * @param index 该数据的key
	 * @return value
	 */
	public static String getServiceStringValue(int result, int id, String defVal, int index)
	{
		String ret = "";
		try {
			byte[] bt =  bridge.native_getServiceDataValue(result, id, index);
			// Null bytes or an empty decoded string both return defVal.
			if(bt == null) {
				return defVal;
			} else {
				ret = new String(bt, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			
		}
		if(ret.length() <= 0)	ret = defVal;
		return ret;
	}
	
	public static byte[] getServiceDataValue(int attrId)
    {
        // The result and id are fixed at 20 and 130; only attrId varies.
        byte[] bt = bridge.native_getServiceDataValue(20, 130, attrId);
        return bt;
    }
    
    public static int getServiceIntValue(int actionId, int attrId, int defaultVal, int index)
    {
        int val = bridge.native_getServiceIntValue(actionId, attrId, index);
        // Any negative native value is replaced by defaultVal.
        if(val < 0)
        {
            val = defaultVal;
        }
        return val;
    }
}
