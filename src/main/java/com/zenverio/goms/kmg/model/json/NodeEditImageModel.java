/*
 * Keeps a list of at most three image items, with a trailing empty placeholder item while there is
 * room, and records removed items. getDisplayImageList adds the placeholder, onAddImage inserts a
 * new item before it, and deleteImage removes an item and restores the placeholder. The deleted
 * items then feed getDeleteImageList and getImageChangedMsg.
 */
package com.zenverio.goms.kmg.model.json;

import com.zenverio.goms.kmg.util.InstanceHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NodeEditImageModel {

    private ArrayList<NodeImageItemModel> imageList = new ArrayList<>();

    final int MAX_IMAGE_COUNT = 3;

    //被删除的图片列表
    private ArrayList<NodeImageItemModel> mDeletedImageList  =null;

    public ArrayList<NodeImageItemModel> getDisplayImageList() {

        // A placeholder is added when the list is empty, or when it has fewer than three items and
        // the last one is real. For example, two images become two images plus a placeholder,
        // while three images stay as they are. A second call adds nothing, since the last item is
        // then the placeholder.
        if (imageList.isEmpty() || (imageList.size() < MAX_IMAGE_COUNT && !imageList.get(imageList.size() - 1).isEmpty())) {//第一次或者未上传第3图片
            NodeImageItemModel nodeImageItemModel = new NodeImageItemModel();
            nodeImageItemModel.setEmpty(true);
            imageList.add(nodeImageItemModel);
        }

        return imageList;
    }

    public void setImageList(ArrayList<NodeImageItemModel> imageList) {
        this.imageList = imageList;
    }

    public void onAddImage(NodeImageItemModel itemModel) {
        // Inserts just before the trailing slot, or at index 0 when the list is empty. For
        // example, [A, B, slot] plus C gives [A, B, C, slot]; that is over three items, so the
        // last one is removed, leaving [A, B, C].
        int nIndex=this.imageList.size()>0?this.imageList.size()-1:0;//插到空格前一位
        this.imageList.add(nIndex,itemModel);

        if(this.imageList.size()>MAX_IMAGE_COUNT)
        {
            this.imageList.remove(this.imageList.get(this.imageList.size()-1));//删最后一个空格
        }

    }

    public void deleteImage(NodeImageItemModel imageItemModel) {

        for (NodeImageItemModel item : imageList) {
            // Items are matched by identity, not equals. The break is needed because removing an
            // item inside a for-each loop would make the next iteration throw
            // ConcurrentModificationException.
            if (item == imageItemModel) {
                if(null==this.mDeletedImageList)
                    this.mDeletedImageList = new ArrayList<NodeImageItemModel>();
                this.mDeletedImageList.add(imageItemModel);
                imageList.remove(imageItemModel);
                break;
            }
        }

        // Restores the placeholder once there is room again: deleting B from [A, B, C] gives [A,
        // C], and then [A, C, slot].
        if (imageList.size() < MAX_IMAGE_COUNT && imageList.get(imageList.size() - 1).isEmpty() == false) {
            NodeImageItemModel nodeImageItemModel = new NodeImageItemModel();
            nodeImageItemModel.setEmpty(true);
            imageList.add(nodeImageItemModel);
        }
    }

    public ArrayList<ImageBrowseModel> getBrowseImageList() {  //查看大图列表
        ArrayList<ImageBrowseModel> browseList = new ArrayList<>();

        for (NodeImageItemModel item : imageList) {
            // Placeholders are skipped, so only real images reach the browse list.
            if (!item.isEmpty()) {
                ImageBrowseModel browseModel = new ImageBrowseModel(item.getDisplayImage(), null);
                browseList.add(browseModel);
            }
        }

        return browseList;
    }

    public List<String> getDeleteImageList()
    {
        // Returns null, not an empty list, when nothing has been deleted. Otherwise it returns the
        // deleted items' image URLs in the order they were deleted.
        if(null==this.mDeletedImageList)
            return null;

        List<String> arDeleteImageListIDs=new ArrayList<String>();
        for(NodeImageItemModel item:this.mDeletedImageList)
            arDeleteImageListIDs.add(item.getImageUrl());

        return arDeleteImageListIDs;
    }

    public String getImageChangedMsg()
    {
        if(null==this.mDeletedImageList)
            return null;

        List<Map<String, Object>> arImageList=null;
        if(null != this.mDeletedImageList)
            for( NodeImageItemModel item:this.mDeletedImageList)
            {
                if(null==arImageList)
                    arImageList=new ArrayList<Map<String, Object>>();

                Map<String,Object> map=new HashMap<>();
                // Each deleted item becomes a map of node_pic_id, type 0 and url. The list of maps
                // is then serialized by the object from InstanceHolder.getInstance().
                map.put("node_pic_id",item.getNodeImageId());
                map.put("type",0);
                map.put("url",item.getImageUrl());

                arImageList.add(map);
            }

        String strJsonMsg=null;
        if(null!=arImageList)
            strJsonMsg=InstanceHolder.getInstance().toJson(arImageList);

        return strJsonMsg;
    }
}
