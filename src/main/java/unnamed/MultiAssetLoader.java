/*
 * AssetManager loader for MultiAsset files, which are JSON descriptions of an AssetTask listing
 * other assets. getDependencies parses the file, stores the parsed task under its file name and
 * returns the listed dependencies, and loadSync later takes that stored task back out and loads
 * it, so each getDependencies call must be followed by loadSync for the same name. The task list
 * is synchronized because the two calls can run on different threads.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * 适配多资源同时加载.
 */
public class MultiAssetLoader extends AsynchronousAssetLoader<MultiAsset, MultiAssetLoader.AssetParameters>
{
	/**
	 * Pending tasks keyed by file name, added in getDependencies and removed in loadSync; a list
	 * allows the same name more than once, and loadSync takes the first match.
	 */
	protected Array<ObjectMap.Entry<String, AssetTask<MultiAsset>>> loadingTasks = new Array();

	public MultiAssetLoader(FileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies (String fileName, FileHandle file, AssetParameters parameter)
	{
		AssetTask<MultiAsset> task = new Json().fromJson(AssetTask.class, file);
		Array<AssetTask.Dependency> deps;
		synchronized (loadingTasks)
		{
			ObjectMap.Entry<String, AssetTask<MultiAsset>> pair = new ObjectMap.Entry<>();
			pair.key = fileName;
			pair.value = task;
			loadingTasks.add(pair);
			deps = task.getDependencies();
		}
		Array<AssetDescriptor> result = new Array(); 
		for(AssetTask.Dependency entry : deps)
		{
			// 找不到的依赖按同目录下的同名文件处理
			if(resolve(entry.fileName).exists()==false)
			{
				// A missing dependency path is replaced by the file of the same name in this
				// asset's directory, e.g. "ui/atlas.png" listed in "data/a.json" becomes
				// "data/atlas.png".
				entry.fileName=file.parent().child(Gdx.files.internal(entry.fileName).name()).path();
			}
			// Nested MultiAsset dependencies receive the same parameters, so their loadSync sees
			// the same extra dependency list.
			if(entry.type==MultiAsset.class)
			{
				result.add(new AssetDescriptor<MultiAsset>(entry.fileName,entry.type,parameter));
			}
			else
			{
				result.add(new AssetDescriptor(entry.fileName,entry.type));
			}			
		}		
		return result;		
	}

	@Override
	public MultiAsset loadSync (AssetManager assetManager, String fileName, FileHandle file, AssetParameters parameter)
	{
		AssetTask<MultiAsset> task = null;

		synchronized (loadingTasks)
		{
			for(int i=0;i<loadingTasks.size;i++)
			{
				ObjectMap.Entry<String, AssetTask<MultiAsset>> pair = loadingTasks.get(i);
				if(pair.key.equals(fileName))
				{
					task=pair.value;
					loadingTasks.removeIndex(i);
					break;
				}
			}
		}

		// The asset loads itself from the task first; extra dependencies from the parameters load
		// after it and are then attached to the asset.
		task.asset.load(assetManager, task);

		if (parameter != null)
		{			
			if (parameter.dependencies != null)
			{
				for (AssetDependency dependency : parameter.dependencies)
				{
					dependency.load(assetManager, task);
				}
			}
			task.asset.setDependencies(parameter.dependencies);
		}		
		return task.asset;
	}


	/**
	 * All loading happens in loadSync, so the asynchronous step has nothing to do.
	 */
	@Override
	public void loadAsync (AssetManager assetManager, String fileName, FileHandle file,
			AssetParameters parameter)
	{
	}

	static public class AssetParameters extends AssetLoaderParameters<MultiAsset>
	{		
		public Array<AssetDependency<?>> dependencies; // 其他资源依赖
	}
}
