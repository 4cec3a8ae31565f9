package com.zenverio.android.util.media;

import android.opengl.GLES20;

/**
 * 对应 OpenGL ES 中的 Texture(纹理)
 */
public enum GlTextureUtil {
    /**
     * No constants follow, so this enum can never be instantiated and only holds static methods.
     * Every GL call here needs a current EGL context on the calling thread.
     */
    ;

    /**
     * 将 FBO 和 texture 绑定起来
     *
     * @param frameBuffer 指定 FBO id
     * @param textureId   指定 Texture id
     */
    public static void bindFramebufferTexture(int frameBuffer, int textureId) {
        //绑定 FBO
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        // Specify texture as color attachment
        // 将 texture 和 FBO 绑定起来
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureId, 0);
    }

    /**
     * bindFramebufferTexture leaves its FBO bound, so pair it with this call or later draws keep
     * landing in the texture. The texture needs storage from createTextures before it is attached,
     * or the FBO is incomplete.
     */
    public static void unbindFramebuffer() {
        // 解除 FBO 绑定，需要重置其为默认的屏幕 FBO
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * 主要是设置 MIN、MAG、WRAP 四个属性。
     * MIN 和 MAG是特别的，因为他们必须被设置:
     *
     * GL_TEXTURE_MIN_FILTER 和 GL_TEXTURE_MAG_FILTER 分别用于缩小化和放大化处理
     * GL_LINEAR: 这个参数会使用双线性过滤，一般使用它就能得到不错的效果了。
     */
    public static void setTextureParams() {
        // 要确保在纹理处理中设置了过滤选项，不然 OpenGL 将无法显示纹理。（和 NPOT 纹理相关）
        // 设置缩小的过滤为使用纹理中坐标最接近的一个像素的颜色作为需要绘制的像素颜色
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        // 设置放大的过滤为使用纹理中坐标最接近的若干个颜色，通过加权平均算法得到需要绘制的像素颜色
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // 设置 texture wrap
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        // Clamp on both axes plus a non-mipmap min filter is what OpenGL ES 2.0 needs before a
        // non-power-of-two texture samples as complete.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * 创建 texture
     *
     * @param count         the number of textures to create
     * @param texturesOut   returned id
     * @param texOffsetsOut offset
     * @param format        颜色格式
     * @param width         图像宽度
     * @param height        图像高度
     */
    public static void createTextures(int count, int[] texturesOut, int texOffsetsOut, int format, int width,
                                      int height) {

        // 生成 count 个纹理
        GLES20.glGenTextures(count, texturesOut, texOffsetsOut);

        // texturesOut must hold at least texOffsetsOut + count entries. format is passed as both
        // internal and pixel format because ES 2.0 requires the two to match.
        for (int i = 0; i < count; i++) {
            // 先绑定一个纹理作为 current texture
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texturesOut[texOffsetsOut + i]);

            // 这个调用会在显存上创建一个宽 width，高 height 的纹理，同时还能指定其颜色格式。
            // 注意，一般来说pixels这个参数都是NULL。这里仅仅是给纹理预先分配了空间，而不是给它赋值。
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0,
                    format, GLES20.GL_UNSIGNED_BYTE, null);

            // Filter and wrap settings belong to the texture bound now, so this must run once per
            // texture. The default min filter expects mipmaps, which are never built here.
            setTextureParams();
        }
        // Unbind so that later texture calls cannot alter the last texture created.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }


}
