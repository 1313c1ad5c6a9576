package com.obdera.g12e.math.shopping.request;

import java.io.Serializable;

/**
 * 请求的结果基类
 */
public abstract class BaseResult implements Serializable {
}
