package app.settings;

/**
 * 购买参数 JSON 模板
 */
public class ProductJsonTemplate {
    
    /**
     * 产品购买 JSON 格式
     * 格式：{"product":[{"product_id":"产品ID","quantity":1}]}
     */
    public static String productJson = "{\"product\":[{\"product_id\":\"%s\",\"quantity\":1}]}";
}
